package pages;

import android.widget.BaseAdapter;

/**
 * PLACEHOLDER: the list adapter base of the mods manager tabs (issue 6 writes it).
 */
public abstract class EntryAdapter extends BaseAdapter {
}
