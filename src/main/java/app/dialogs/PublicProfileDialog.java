/*
 * Builds a cancelable, untitled alert that asks the user to confirm opening a public profile. The
 * handle and link come from the fragment arguments. The handle is formatted into the message, and
 * the link goes to an ActionClickListener of kind 0 on the Continue button; the neutral button
 * only cancels.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.BaseBundle;
import android.os.Bundle;

import welnetec.nulls.brawlstars.R;

public class PublicProfileDialog extends DialogFragment {
    public static final int defaultCode;

    static {
        defaultCode = 0;
    }

    public PublicProfileDialog() {
    }

    public PublicProfileDialog(int i) {
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Dialog);
        // Arguments must be set before the dialog is shown, because getArguments() returns null
        // otherwise and the next line throws NullPointerException.
        BaseBundle arguments = getArguments();
        String handle = arguments.getString("handle");
        String link = arguments.getString("link");
        String message = getActivity().getString(R.string.ntc_public_profile_message, new Object[]{handle});
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
        builder.setMessage(message);
        builder.setNeutralButton(R.string.ntc_public_profile_cancel, new DialogCancelListener(0));
        builder.setPositiveButton(R.string.ntc_public_profile_continue, new ActionClickListener(this, link, 0));
        return builder.create();
    }
}
