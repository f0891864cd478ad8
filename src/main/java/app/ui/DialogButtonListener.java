package app.ui;

import android.content.DialogInterface;

import ui.dialogs.ErrorDialog;

/**
 * The error dialog's force-run button: the dialog then restarts the activity instead of finishing it.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final ErrorDialog dialog;
    public final int kind;

    public DialogButtonListener(ErrorDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialog.restartOnDismiss = true;
    }
}
