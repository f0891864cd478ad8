package tasks;

/**
 * Runnable that performs one of several small jobs, selected by kind, on target and payload.
 */
public final class ClipboardCopyRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public ClipboardCopyRunnable(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                ((app.ui.TitanWebViewClient) target).webView.onPageStarted((String) payload);
                return;
            case 7: {
                // The engine's text replaces the field's text, the cursor goes to its end.
                android.widget.EditText field = ((app.ui.VirtualKeyboardDialog) target).inputField;
                field.setText((String) payload);
                field.setSelection(field.length());
                return;
            }
            default:
        }
    }
}
