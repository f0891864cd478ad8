/*
 * Click handler for the input dialog's OK button that only reports the press to the static
 * VirtualKeyboardHandler.
 */
package app.ui;

import android.view.View;

import com.sellerex.titan.VirtualKeyboardHandler;

public final class InputOkClickListener implements View.OnClickListener {
  public InputOkClickListener() {}

  @Override
  public final void onClick(View v) {
    VirtualKeyboardHandler.inputOkPressed();
  }
}
