/*
 * One click listener class serves two kinds of mod buttons, chosen by the type code. Type 0 is the
 * uninstall button of an installed ContentPack: it disables the entry's action and the button,
 * then asks for confirmation in a dialog whose yes, no and cancel handlers decide what happens
 * next. Any other type starts installing or updating a remote ModInfo by launching
 * InstallModificationActivity with its download URL.
 */
package app.mods.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import app.content.ContentPack;
import app.dialogs.ActionClickListener;
import app.mods2.ModInfo;
import jsonutil.JsonUtils;
import mods.ui.ModsEntryAdapter;
import mods.ui.RemoteLibraryPage;
import welnetec.nulls.brawlstars.R;
import welnetec.nulls.mods.activity.InstallModificationActivity;

import java.util.Locale;

public final class ModButtonClickListener implements View.OnClickListener {
    /**
     * 0 selects the uninstall path and every other value the install path; data and payload must
     * hold the types that path casts them to.
     */
    public final int type;
    public final Object data;
    public final Button button;
    public final Object payload;

    public ModButtonClickListener(Object data, Button button, Object payload, int type) {
        this.type = type;
        this.data = data;
        this.button = button;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object payload = this.payload;
        Button button = this.button;
        Object data = this.data;
        switch (type) {
            case 0:
                {
                    ContentPack entry = (ContentPack) data;
                    ModListCallbacks callbacks = (ModListCallbacks) payload;
                    // The entry flag is cleared along with the button, so a row rebound by
                    // ModEntryAdapter while the dialog is open stays disabled.
                    entry.actionEnabled = false;
                    button.setEnabled(false);
                    // The message placeholder is filled with the entry's localized @title for the
                    // default locale; yes hands the callbacks and entry to ActionClickListener, no
                    // hands it the entry and button, and on cancel UninstallCancelListener
                    // re-enables both.
                    new AlertDialog.Builder(view.getContext()).setTitle(R.string.mods_dialog_uninstall_title)
                            .setMessage(String.format(view.getResources()
                            .getString(R.string.mods_dialog_uninstall_description),
                            JsonUtils.getLocalizedString(entry.info.metadata, "@title", Locale.getDefault())))
                            .setPositiveButton(android.R.string.yes, new ActionClickListener(callbacks, entry, 1))
                            .setNegativeButton(android.R.string.no, new ActionClickListener(entry, button, 2))
                            .setOnCancelListener(new UninstallCancelListener(entry, button)).show();
                    return;
                }
            // Any type other than 0 lands here, so data must be a ModsEntryAdapter and payload a
            // ModInfo.
            default:
                {
                    ModsEntryAdapter installer = (ModsEntryAdapter) data;
                    ModInfo modInfo = (ModInfo) payload;
                    button.setEnabled(false);
                    RemoteLibraryPage host = installer.page;
                    host.log("install()");
                    Log.i(host.tag, "Install or Update actions triggered with ID: " + modInfo.info.id);
                    Context context = host.context;
                    Intent intent = new Intent(context, InstallModificationActivity.class);
                    // The download URL becomes the intent data that InstallModificationActivity
                    // receives.
                    intent.setData(Uri.parse(modInfo.downloadUrl));
                    // A new task, because the context may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
        }
    }
}
