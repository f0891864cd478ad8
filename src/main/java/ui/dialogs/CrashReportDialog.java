/*
 * Shows a crash notice that names the app, with a comment field and a close button. When the
 * dialog is dismissed, a comment of at least 16 characters is attached to the eventId from the
 * arguments and passed on through y3_2.c().k.
 */
package ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import app.dialogs.DialogCancelListener;

import welnetec.nulls.brawlstars.R;

import io.sentry.p6;
import io.sentry.protocol.t_2;
import io.sentry.y3_2;

public class CrashReportDialog
extends DialogFragment {
    public static final int classId;

    static {
        classId = 0;
    }

    public CrashReportDialog() {}

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String message;
        Activity activity = this.getActivity();
        PackageManager pm = activity.getPackageManager();
        ApplicationInfo info = activity.getApplicationInfo();
        // The label comes from the package manager, so it is the app's name as the system shows
        // it.
        CharSequence appName = info.loadLabel(pm);

        // The app name fills the placeholder in the crash_message format string.
        message = activity.getString(R.string.crash_message, appName);

        AlertDialog.Builder crashDialog = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog);
        crashDialog.setMessage(message);
        crashDialog.setTitle(R.string.crash_title);
        // The crash_view layout supplies the crash_edit_text field that onDismiss reads.
        crashDialog.setView(R.layout.crash_view);
        crashDialog.setNeutralButton(R.string.crash_close, new DialogCancelListener(2));

        return crashDialog.create();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The dialog is read before super.onDismiss runs, so the typed text can still be reached.
        Dialog alertDialog = this.getDialog();
        if (alertDialog != null) {
            EditText description = alertDialog.findViewById(R.id.crash_edit_text);
            String commentary = description.getText().toString();
            // For example, "too slow" has 8 characters and is dropped; a comment needs 16 or more
            // characters to be sent.
            if (commentary.length() >= 16) {
                Bundle arguments = this.getArguments();
                // The arguments must contain an "eventId" string, which links the comment to an
                // earlier event.
                String eventId = arguments.getString("eventId");
                t_2 id = new t_2(eventId);
                p6 event = new p6(id, null, null, null);
                event.d = commentary;
                y3_2.c().k(event);
            }
        } else {
            // With no dialog there is no text to read, so the comment is skipped and only logged.
            Log.e("AppDialogs", "getDialog() is null when dismissing");
        }
        // The superclass dismissal runs last, after any feedback has been handed off.
        super.onDismiss(dialog);
    }

    public CrashReportDialog(int classId) {}
}
