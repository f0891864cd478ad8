/*
 * Closes the active virtual keyboard dialog and does nothing when none is open. It hides the soft
 * input, clears focus and may report the dismissal. It then hides the system UI, schedules a
 * delayed system UI visibility update, and dismisses and forgets the dialog.
 */
package app.ui;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.VirtualKeyboardHandler;

public final class HideKeyboardRunnable implements Runnable {
  public final boolean hideKeyboard;

  public final boolean showAutoCompleteUi;

  public HideKeyboardRunnable(boolean hideKeyboard, boolean showAutoCompleteUi) {
    this.hideKeyboard = hideKeyboard;
    this.showAutoCompleteUi = showAutoCompleteUi;
  }

  @Override
  public final void run() {
    VirtualKeyboardDialog activeInput = VirtualKeyboardHandler.activeInput;
    if(activeInput == null) {
      return;
    }

    View field = activeInput.inputField;
    GameApp activity = GameApp.getInstance();
    InputMethodManager manager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    IBinder token = field.getWindowToken();
    manager.hideSoftInputFromWindow(token, 0);
    field.clearFocus();

    // Dismissal is reported only when hideKeyboard is true and showAutoCompleteUi is false.
    if(hideKeyboard && !showAutoCompleteUi) {
      VirtualKeyboardHandler.inputKeyboardDismissed();
    }

    activity.hideSystemUi();

    // Delay in milliseconds passed to setSystemUiVisibilityDelayed.
    long delay = 2000;
    activity.setSystemUiVisibilityDelayed(delay);

    activeInput.dismiss();
    // Clearing the static reference makes any later run return early at the null check.
    VirtualKeyboardHandler.activeInput = null;
  }
}
