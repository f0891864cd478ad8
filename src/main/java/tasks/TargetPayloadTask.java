/*
 * Runs one of several UI jobs chosen by kind, casting target and payload to the types that case
 * needs. Kind 4 takes an Activity and an event id, 6 a web view client and a string, 7 a keyboard
 * dialog and a string, and 9 the install activity and an Intent. A kind with no case makes run do
 * nothing. Case 9 calls installFrom on the thread this runs on and posts only the resulting screen
 * changes to the UI thread.
 */
package tasks;

import ui.dialogs.CrashReportDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.flags.ModRowBinder;
import app.format.SizeFormatter;
import app.ui.handlers.ActionClickListener;

import install.ButtonEnabler;

import welnetec.nulls.brawlstars.R;
import welnetec.nulls.mods.activity.InstallModificationActivity;

/**
 * Runnable that performs one of several small jobs, selected by kind, on target and payload.
 */
public final class TargetPayloadTask implements Runnable {
    public final Object target;
    public final Object payload;
    /**
     * Chooses the case in run; a caller must pair it with the target and payload types that case
     * casts to.
     */
    public final int kind;

    public TargetPayloadTask(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // Asks the user what happened before the reported crash.
                Activity activity = (Activity) target;
                Bundle arguments = new Bundle();
                // Any payload works, since its string form becomes the id the dialog reads under
                // "eventId".
                arguments.putString("eventId", payload.toString());
                CrashReportDialog dialog = new CrashReportDialog();
                dialog.setArguments(arguments);
                // The dialog is added to the activity's fragment manager under the "crash_report"
                // tag.
                dialog.show(activity.getFragmentManager(), "crash_report");
                return;
            }
            case 6:
                ((app.ui.TitanWebViewClient) target).webView.onPageStarted((String) payload);
                return;
            case 7: {
                // The engine's text replaces the field's text in place, so the filters and the cursor stay.
                android.text.Editable text = ((app.ui.VirtualKeyboardDialog) target).inputField.getText();
                text.replace(0, text.length(), (String) payload);
                return;
            }
            case 9: {
                InstallModificationActivity activity = (InstallModificationActivity) target;
                try {
                    // Both outcomes below go through runOnUiThread, so this read may run off the
                    // main thread.
                    activity.installFrom(((Intent) payload).getData());
                } catch (Exception e) {
                    Log.e("InstallModification", "Failed to read modification", e);
                    // Maps the exception to a string resource; the final local lets the lambda
                    // capture it.
                    int message = InstallModificationActivity.failureMessage(e);
                    activity.runOnUiThread(() -> activity.showMessage(message, false));
                    // Returning here keeps the install screen from being built after a failed
                    // read.
                    return;
                }
                activity.runOnUiThread(() -> {
                    // The install layout must replace the content first, or the lookups below
                    // would find none of its views.
                    activity.setContentView(R.layout.mods_install);
                    // Reads activity.modification only after installFrom returned without an
                    // exception.
                    ModRowBinder.bindEntryViews(activity.findViewById(android.R.id.content), activity.modification, null);
                    ((TextView) activity.findViewById(R.id.mods_entry_size)).setText(SizeFormatter.formatBytes(activity.modification.size));
                    Button button = (Button) activity.findViewById(R.id.mods_install_button);
                    // The install button stays disabled until the user confirms.
                    ((CheckBox) activity.findViewById(R.id.mods_install_confirm)).setOnCheckedChangeListener(new ButtonEnabler(button));
                    // Kind 1 chooses the listener's job, given the activity and the button.
                    button.setOnClickListener(new ActionClickListener(activity, button, 1));
                });
                return;
            }
            default:
        }
    }
}
