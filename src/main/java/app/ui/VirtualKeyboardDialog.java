/*
 * Full-screen, transparent dialog wrapping the inflated input_dialog layout. The constructor
 * inflates the layout and keeps its input layout and edit text, which HideKeyboardRunnable reads
 * through inputField. onCreate installs that view as the content, attaches a touch listener and
 * the OK click handler, then applies the window settings.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sellerex.titan.GameApp;

import welnetec.nulls.brawlstars.R;

public final class VirtualKeyboardDialog extends Dialog {
  public final EditText inputField;

  public final LinearLayout layout;

  public final View contentView;

  public VirtualKeyboardDialog(GameApp app) {
    // Starts from the platform Theme_Dialog style, which configureWindow then overrides to be
    // full-screen and transparent.
    super(app, android.R.style.Theme_Dialog);

    LayoutInflater inflater = app.getLayoutInflater();
    // Inflated with no parent, so the root's own layout parameters are not applied.
    contentView = inflater.inflate(R.layout.input_dialog, null);

    LinearLayout inputLayout = (LinearLayout)contentView.findViewById(R.id.input_layout);
    layout = inputLayout;

    EditText editText = (EditText)contentView.findViewById(R.id.input_edit_text);
    inputField = editText;
  }

  /**
   * Throws NullPointerException with "no window" when the dialog has no window yet.
   */
  public final void configureWindow() {
    Window window = getWindow();
    if(window == null) {
      throw new NullPointerException("no window");
    }

    // Removes the dimming of the activity behind, gives the window a transparent background and
    // stretches it to fill the screen. It also sets the translucent navigation, translucent status
    // and fullscreen flags.
    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int windowFeatureId = Window.FEATURE_NO_TITLE;
    // requestWindowFeature must come before setContentView, or Android throws
    // AndroidRuntimeException.
    requestWindowFeature(windowFeatureId);

    View view = contentView;
    setContentView(view);

    view.setOnTouchListener(new TouchListener(1));
    // Dialog.findViewById only finds the button once the content view has been set.
    Button okButton = (Button)findViewById(R.id.input_ok_button);
    okButton.setOnClickListener(new InputOkClickListener());

    configureWindow();
  }
}
