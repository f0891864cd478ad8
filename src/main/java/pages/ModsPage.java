package pages;

import android.util.Log;

import app.util.KindHolder;

import filter.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mods.ModEntry;

/**
 * A tab of the mods manager: its entries come from a source loaded on the worker (tasks: first the
 * executor, second the main thread handler), and refresh() shows them once a load is done.
 */
public abstract class ModsPage {
    public final KindHolder tasks;
    public final Object source;
    public final String tag;
    public final ArrayList<Filter> filters = new ArrayList<>();

    public ModsPage(KindHolder tasks, Object source, String tag) {
        this.tasks = tasks;
        this.source = source;
        this.tag = tag;
    }

    public final void log(String call) {
        Log.d(tag, call);
    }

    /** The entries every filter accepts, in their order. */
    public final List applyFilters(Collection entries) {
        ArrayList list = new ArrayList();
        next:
        for (ModEntry entry : (Collection<ModEntry>) entries) {
            for (Filter filter : filters) {
                if (!filter.accept(entry)) {
                    continue next;
                }
            }
            list.add(entry);
        }
        return list;
    }

    /** Shows the source's entries; runs on the main thread after a load. */
    public abstract void refresh();
}
