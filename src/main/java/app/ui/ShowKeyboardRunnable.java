/*
 * Shows the engine's keyboard dialog and sends the dialog's events back to VirtualKeyboardHandler.
 * The dialog is created once and kept in VirtualKeyboardHandler.activeInput, so later runs reuse
 * it. Only the instance that created it is registered as its listener; later instances just update
 * filters, hint and pending text. Each text change reports the whole text, then the selection as
 * start and length. The editor action reports OK, a key-up of Escape reports Escape, and cancel
 * hides the keyboard.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.bridge.DispatchRunnable;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.VirtualKeyboardHandler;

/**
 * Opens the keyboard dialog (or updates the open one) with the handler's filters, IME options, the
 * hint and any text the engine set before, and reports its edits, OK, Escape and cancel to the engine.
 */
public final class ShowKeyboardRunnable implements Runnable, TextWatcher, TextView.OnEditorActionListener,
    DialogInterface.OnKeyListener, DialogInterface.OnCancelListener {
  public final Activity activity;

  public final boolean flag;

  public final String hint;

  public final int kind;

  public ShowKeyboardRunnable(Activity activity, boolean flag, String hint, int kind) {
    this.activity = activity;
    this.flag = flag;
    this.hint = hint;
    this.kind = kind;
  }

  @Override
  public final void run() {
    GameApp app = (GameApp)activity;
    VirtualKeyboardDialog dialog = VirtualKeyboardHandler.activeInput;
    EditText field;
    if(dialog == null) {
      dialog = new VirtualKeyboardDialog(app);
      field = dialog.inputField;
      field.addTextChangedListener(this);
      field.setOnEditorActionListener(this);
      dialog.setOnKeyListener(this);
      dialog.setOnCancelListener(this);
      VirtualKeyboardHandler.activeInput = dialog;
    }
    field = dialog.inputField;

    // Filters and IME options are set together, and only when the handler holds filters; otherwise
    // the field keeps whatever it had before.
    if(VirtualKeyboardHandler.inputFilters != null) {
      field.setFilters(VirtualKeyboardHandler.inputFilters);
      field.setImeOptions(VirtualKeyboardHandler.imeOptions);
    }
    field.setHint(hint);

    String text = VirtualKeyboardHandler.pendingText;
    // Pending text is used once: it is cleared, then the replace fires afterTextChanged, which
    // reports the new text to the engine.
    if(text != null) {
      VirtualKeyboardHandler.pendingText = null;
      field.getText().replace(0, field.length(), text);
    }

    // The engine names the font for the hint's text; DispatchRunnable kind 5 applies it.
    new DispatchRunnable(hint, app, dialog).run();

    dialog.show();
    VirtualKeyboardHandler.keyboardActive = true;

    // The field takes focus first, because showSoftInput only opens the keyboard for the focused
    // view.
    field.requestFocus();
    InputMethodManager manager = (InputMethodManager)app.getSystemService(Context.INPUT_METHOD_SERVICE);
    manager.showSoftInput(field, 0);
  }

  @Override
  public final void afterTextChanged(Editable text) {
    VirtualKeyboardHandler.inputTextChanged(text.toString());
    EditText field = VirtualKeyboardHandler.activeInput.inputField;
    // Example: a selection from 2 to 5 is reported as start 2 and length 3; a plain cursor at 4 is
    // reported as 4 and 0.
    int start = field.getSelectionStart();
    VirtualKeyboardHandler.inputSelectionChanged(start, field.getSelectionEnd() - start);
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {}

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    VirtualKeyboardHandler.inputOkPressed();
    // Every editor action counts as OK, whatever its action ID, and the event is consumed.
    return true;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Other keys return false, so the dialog handles them as usual, Back included.
    if(keyCode != KeyEvent.KEYCODE_ESCAPE) {
      return false;
    }
    // The key-down is consumed as well, but only the key-up reports, so one press reports once.
    if(event.getAction() == KeyEvent.ACTION_UP) {
      VirtualKeyboardHandler.inputEscPressed();
    }
    return true;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    // Back closes the dialog; the engine hears of it as a dismissed keyboard.
    VirtualKeyboardHandler.hideKeyboard(true, false);
  }
}
