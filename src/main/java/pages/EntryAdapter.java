package pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import mods.ModEntry;

import welnetec.nulls.brawlstars.R;

/**
 * The list adapter of the mods manager tabs: one mods_entry row per entry, bound by bindView. Item
 * ids are positions and count as stable, so checked ids are positions.
 */
public abstract class EntryAdapter extends ArrayAdapter<ModEntry> {
    /** The context rows are bound with. */
    public final Context options;

    public EntryAdapter(Context context, ModEntry[] entries) {
        super(context, R.layout.mods_entry, new ArrayList<>(Arrays.asList(entries)));
        this.options = context;
    }

    public abstract void bindView(View view, ModEntry entry, int position, ListView listView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.mods_entry, parent, false);
        bindView(view, getItem(position), position, (ListView) parent);
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
