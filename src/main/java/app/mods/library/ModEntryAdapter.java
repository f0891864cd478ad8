/*
 * Binds each installed ContentPack row in the user library list. Each row gets the shared entry
 * views, a background showing its checked or ready state, a toggle wired to the shared callbacks,
 * an uninstall button and a settings button. While any row in the list is checked, the buttons in
 * the row are disabled and link handling in its text is turned off, so selection is the only
 * interaction left.
 */
package app.mods.library;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.flags.ModRowBinder;
import app.content.ContentPack;
import app.mods.callbacks.CompositeModCallbacks;
import app.ui.handlers.ActionClickListener;
import welnetec.nulls.brawlstars.R;
import welnetec.nulls.mods.ui.widget.ExpandableTextView;
import manage.ModsManageFragment;
import mods.ModEntry;
import pages.EntryAdapter;

public final class ModEntryAdapter extends EntryAdapter {
    public final CompositeModCallbacks callbacks;
    public final ModsManageFragment fragment;

    public ModEntryAdapter(Context context, CompositeModCallbacks callbacks, ModsManageFragment fragment) {
        // Starts with an empty array; rows arrive later through UserLibraryPresenter.refresh.
        super(context, new ContentPack[0]);
        this.callbacks = callbacks;
        this.fragment = fragment;
    }

    @Override
    public final void bindView(View view, ModEntry item, int position, ListView listView) {
        ContentPack entry = (ContentPack) item;
        ModRowBinder.bindEntryViews(view, entry, options);
        // Checked wins over readiness: a checked row gets the selection tint whatever its ready
        // state, and unchecked rows are transparent when ready and tinted otherwise.
        if (listView.isItemChecked(position)) {
            view.setBackgroundColor(857839347);
        } else if (entry.ready) {
            view.setBackgroundColor(Color.TRANSPARENT);
        } else {
            view.setBackgroundColor(536849920);
        }
        // The downloads count is hidden for installed entries.
        view.findViewById(R.id.mods_entry_downloads).setVisibility(View.GONE);
        Button toggleButton = (Button) view.findViewById(R.id.mods_entry_toggle_button);
        Button actionButton = (Button) view.findViewById(R.id.mods_entry_button);
        ModRowBinder.bindToggleButton(toggleButton, entry, callbacks);
        // Mirrors entry.actionEnabled, so a pending uninstall dialog keeps the button disabled
        // across rebinds.
        actionButton.setEnabled(entry.actionEnabled);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.mods_button_uninstall);
        // Type 0 routes clicks to the uninstall confirmation in ModButtonClickListener.
        actionButton.setOnClickListener(new ModButtonClickListener(entry, actionButton, callbacks, 0));
        boolean anyChecked;
        // Comes from the list-wide count on each bind, so a check change must rebind all rows,
        // which LibraryMultiChoiceListener does with notifyDataSetChanged.
        if (listView.getCheckedItemCount() != 0) {
            anyChecked = true;
        } else {
            anyChecked = false;
        }
        if (anyChecked) {
            toggleButton.setEnabled(false);
            actionButton.setEnabled(false);
        }
        View settingsButton = view.findViewById(R.id.button_settings);
        settingsButton.setEnabled(!anyChecked);
        settingsButton.setVisibility(View.VISIBLE);
        // The settings button gets a listener built with type 5, this adapter and the entry, and
        // is disabled while selecting.
        settingsButton.setOnClickListener(new ActionClickListener(this, entry, 5));
        if (anyChecked) {
            // While selecting, disable all buttons and link handling in the row
            for (View touchable : view.getTouchables()) {
                // Button is a TextView subclass, so it is tested first; buttons and image buttons
                // are disabled, other TextViews lose their movement method, and remaining views
                // are left alone.
                if (!(touchable instanceof Button) && !(touchable instanceof ImageButton)) {
                    if (touchable instanceof TextView) {
                        ((TextView) touchable).setMovementMethod(null);
                    }
                    continue;
                }
                touchable.setEnabled(false);
            }
            ((ExpandableTextView) view.findViewById(R.id.mods_entry_description)).setOverrideMovementMethod(false);
        }
    }
}
