package app.web;

import android.content.DialogInterface;

import com.sellerex.titan.NativeDialogManager;

/**
 * Reports the pressed button of a native dialog to the engine: 0 for the first (neutral) button,
 * 1 for the second (positive), 2 for the third (negative); a dialog closed without a button reports 0.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final NativeDialogManager dialog;
    public final int kind;

    public DialogClickListener(NativeDialogManager dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int button = which == DialogInterface.BUTTON_POSITIVE ? 1 : which == DialogInterface.BUTTON_NEGATIVE ? 2 : 0;
        this.dialog.onDialogResult(this.dialog.dialogId, button);
    }
}
