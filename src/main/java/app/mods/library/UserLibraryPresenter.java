/*
 * Wires the installed-mods ListView to its adapter and three selection listeners, with actionMode
 * as the state they share. A long press checks a row and starts modal multi-select, taps toggle
 * rows while the mode is active, and the multi-choice listener deletes the checked mods through
 * callbacks. refresh reloads the rows from the loader's entries.
 */
package app.mods.library;

import android.app.Activity;
import android.view.ActionMode;
import android.view.View;
import android.widget.ListView;

import app.content.ContentPackLoader;
import app.mods.callbacks.CompositeModCallbacks;
import app.util.KindHolder;
import welnetec.nulls.brawlstars.R;
import manage.ModsManageFragment;
import pages.ModsPage;
import util.AppUtils;

import java.util.Collection;

/**
 * Shows the installed mods, with multi-select deletion, and reloads them from the ContentPackLoader
 * entries.
 */
public final class UserLibraryPresenter extends ModsPage {
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode; both click listeners read
     * it to decide how a touch behaves.
     */
    public ActionMode actionMode = null;
    /**
     * Starts with no callbacks; callbacks is passed to the adapter and receives removeMod calls from
     * bulk delete.
     */
    public final CompositeModCallbacks callbacks = new CompositeModCallbacks(new ModListCallbacks[0]);
    public final ListView listView;
    public final ModEntryAdapter adapter;
    /**
     * Same instance as adapter; bulk delete reads items through this field and refresh passes it
     * to AppUtils.updateAdapter.
     */
    public final ModEntryAdapter listAdapter;

    public UserLibraryPresenter(KindHolder handler, ContentPackLoader registry, Activity activity, View view, ModsManageFragment fragment) {
        super(handler, registry, "UserLibrary");
        ListView listView = (ListView) view.findViewById(R.id.mods_installs_list);
        ModEntryAdapter adapter = new ModEntryAdapter(view.getContext(), callbacks, fragment);
        // Modal multiple choice makes checking a row start the action mode handled by
        // LibraryMultiChoiceListener.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setOnItemLongClickListener(new LibraryLongClickListener(this, listView));
        listView.setOnItemClickListener(new LibraryItemClickListener(this, listView));
        // The ListView shows this view when the adapter has no rows.
        listView.setEmptyView(view.findViewById(R.id.install_empty));
        listView.setMultiChoiceModeListener(new LibraryMultiChoiceListener(this, listView, adapter, activity));
        listView.setAdapter(adapter);
        this.listView = listView;
        this.adapter = adapter;
        this.listAdapter = this.adapter;
    }

    @Override
    public final void refresh() {
        log("refresh()");
        // The cast succeeds only if source is a ContentPackLoader; only the values of its entries
        // map are used, and the keys are ignored.
        Collection collection = ((ContentPackLoader) source).entries.values();
        AppUtils.updateAdapter(listAdapter, collection);
        // Notifies the ListView so every row is rebound with the new data.
        adapter.notifyDataSetChanged();
    }
}
