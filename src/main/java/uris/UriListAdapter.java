/*
 * Lists the granted folders, one mods_settings_root row each, reusing a recycled row when given
 * one. Each row shows the folder's name, and its remove button gets a listener holding this
 * adapter and the row's entry.
 */
package uris;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.ui.handlers.ActionClickListener;

import welnetec.nulls.brawlstars.R;

/**
 * The granted folders of the mods settings, each with a button that removes it and its grant.
 */
public final class UriListAdapter extends ArrayAdapter<UriEntry> {
    /**
     * No list is passed, so the adapter starts empty and keeps its own list for add and remove.
     */
    public UriListAdapter(Context context) {
        super(context, R.layout.mods_settings_root);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.mods_settings_root, parent, false);
        UriEntry entry = getItem(position);
        ((TextView) view.findViewById(R.id.mods_settings_root_name)).setText(entry.name);
        // A new listener is set on every bind, so a recycled row never keeps the entry it showed
        // before.
        view.findViewById(R.id.mods_settings_root_remove).setOnClickListener(new ActionClickListener(this, entry, 3));
        return view;
    }
}
