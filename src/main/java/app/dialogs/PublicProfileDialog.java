package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.BaseBundle;
import android.os.Bundle;

import welnetec.nulls.brawlstars.R;

/**
 * Confirms before opening a public profile link. Arguments must hold "handle" for the message and
 * "link" for the URL.
 */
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
        setStyle(1, android.R.style.Theme_DeviceDefault_Dialog);
        // A fragment shown without arguments fails here with a NullPointerException.
        BaseBundle arguments = getArguments();
        String string = arguments.getString("handle");
        String string2 = arguments.getString("link");
        String string3 = getActivity().getString(R.string.ntc_public_profile_message, new Object[]{string});
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
        builder.setMessage(string3);
        builder.setNeutralButton(R.string.ntc_public_profile_cancel, new DialogCancelListener(0));
        // Continue opens the link through kind 0; the neutral button only cancels.
        builder.setPositiveButton(R.string.ntc_public_profile_continue, new ActionClickListener(this, string2, 0));
        return builder.create();
    }
}
