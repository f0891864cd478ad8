/*
 * Shows the "text" argument as an error message that cannot be cancelled. Web and email links in
 * it are made clickable. It has a close button, plus a force-run button when allowForceRun is set.
 * Dismissing the dialog recreates the activity if restartOnDismiss is true and finishes it
 * otherwise; this class never sets that public flag itself.
 */
package ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.widget.TextView;

import app.dialogs.DialogCancelListener;

import app.ui.DialogButtonListener;

import welnetec.nulls.brawlstars.R;

public class ErrorDialog
extends DialogFragment {
    public static final int classId;
    public boolean restartOnDismiss = false;

    static {
        classId = 0;
    }

    public ErrorDialog() {}

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps cannot close the dialog, so it leaves only through one of
        // its buttons.
        this.setCancelable(false);
        Bundle arguments = this.getArguments();
        CharSequence text = arguments.getCharSequence("text");

        AlertDialog.Builder errorDialog = new AlertDialog.Builder(this.getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
        // Linkify needs a Spannable, so plain text is first copied into a SpannableString.
        Spannable spannable = text instanceof Spannable ? (Spannable)text : new SpannableString(text);
        // Only web URLs and email addresses are turned into link spans.
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        errorDialog.setMessage(spannable);
        errorDialog.setTitle(R.string.error_title);
        errorDialog.setNeutralButton(R.string.error_close, new DialogCancelListener(3));
        // The force-run button appears only when the arguments set allowForceRun to true.
        if (this.getArguments().getBoolean("allowForceRun")) {
            errorDialog.setPositiveButton(R.string.error_force_run, new DialogButtonListener(this, 1));
        }
        return errorDialog.create();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The dialog is dismissed first, and only then is the activity either restarted or closed.
        super.onDismiss(dialog);
        Activity activity = this.getActivity();
        // The activity is null once the fragment is detached, and then neither restart nor finish
        // happens.
        if (activity != null) {
            if (this.restartOnDismiss) {
                activity.recreate();
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The message view exists only once the dialog is shown, which is why this setup runs in
        // onStart and not onCreateDialog.
        Dialog errorDialog = this.getDialog();
        if (errorDialog != null) {
            TextView textView = errorDialog.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setLinksClickable(true);
                // Link spans react to taps only when LinkMovementMethod is set on the message
                // view.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                Log.e("AppDialogs", "dialog.textView is null in onStart()");
            }
        }
    }

    public ErrorDialog(int classId) {}
}
