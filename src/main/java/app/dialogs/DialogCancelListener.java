/*
 * Cancels the clicked dialog for every action code; the code only picks which dialog class's
 * static field is read first: 0 the profile dialog, 1 the QR-scan dialog, 2 the crash-report
 * dialog, anything else the error dialog.
 */
package app.dialogs;

import android.content.DialogInterface;

import ui.dialogs.CrashReportDialog;
import ui.dialogs.ErrorDialog;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    /**
     * PublicProfileDialog passes 0 and QrScanDialog passes 1.
     */
    public final int action;

    public DialogCancelListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        int unused;
        // Each case reads its dialog's static field before cancelling.
        switch (action) {
            case 0:
                unused = PublicProfileDialog.defaultCode;
                dialogInterface.cancel();
                break;
            case 1:
                unused = QrScanDialog.defaultCode;
                dialogInterface.cancel();
                break;
            case 2:
                unused = CrashReportDialog.classId;
                dialogInterface.cancel();
                break;
            default:
                unused = ErrorDialog.classId;
                dialogInterface.cancel();
                break;
        }
    }
}
