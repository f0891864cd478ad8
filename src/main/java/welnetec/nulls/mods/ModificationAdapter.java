/*
 * Binds ModificationInfo rows for the older mods manager, whose activity must implement
 * ModificationListener, or the constructor's cast fails. Each row is drawn by ModRowBinder from
 * the mod's list entry, and the switch and install button send their events back to that listener.
 */
package welnetec.nulls.mods;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Switch;

import app.flags.ModRowBinder;

import welnetec.nulls.brawlstars.R;

/**
 * Rows of the older mods manager: an installed mod with its enable switch, or a mod of the index
 * with its install button; an icon not loaded yet is asked of the screen.
 */
public final class ModificationAdapter extends BaseAdapter {
    public final Activity activity;
    public final ModificationListener listener;
    public List<ModificationInfo> items = new ArrayList<>();

    public ModificationAdapter(Activity activity) {
        this.activity = activity;
        this.listener = (ModificationListener) activity;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final ModificationInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.mods_entry, parent, false);
        }
        final ModificationInfo modification = getItem(position);
        // getView runs on each redraw, including the one IconLoadTask posts after a download, so
        // the icon and flag checks decide whether a load is asked for again.
        if (modification.icon == null && modification.iconUrl != null && !modification.iconLoading) {
            listener.loadIcon(modification, this);
        }
        ModRowBinder.bindEntryViews(view, modification.toEntry(), null);

        boolean installed = modification.source == 2;
        Switch toggle = view.findViewById(R.id.mods_entry_toggle_button);
        // A recycled row still holds the previous mod's listener; removing it first keeps
        // setChecked from reporting that mod's state as a user change.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(modification.enabled);
        toggle.setOnCheckedChangeListener((button, checked) -> listener.setEnabled(modification, checked));
        toggle.setVisibility(installed ? View.VISIBLE : View.GONE);

        Button install = view.findViewById(R.id.mods_entry_button);
        install.setText(R.string.mods_button_install);
        install.setOnClickListener(v -> listener.applyModification(modification));
        install.setVisibility(installed ? View.GONE : View.VISIBLE);
        return view;
    }
}
