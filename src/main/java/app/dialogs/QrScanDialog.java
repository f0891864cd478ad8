/*
 * Shows a cancelable, untitled alert with the QR-scan message and a single neutral Close button,
 * whose DialogCancelListener with code 1 only cancels the dialog; no arguments are read.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import welnetec.nulls.brawlstars.R;

public class QrScanDialog extends DialogFragment {
    public static final int defaultCode;

    static {
        defaultCode = 0;
    }

    public QrScanDialog() {
    }

    public QrScanDialog(int i) {
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
        builder.setMessage(R.string.ntc_qr_scan_message);
        builder.setNeutralButton(R.string.ntc_qr_scan_close, new DialogCancelListener(1));
        return builder.create();
    }
}
