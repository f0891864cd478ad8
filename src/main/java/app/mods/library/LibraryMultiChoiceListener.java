/*
 * Drives the contextual action bar for bulk deletion in the installed-mods list. Creating the mode
 * inflates the bulk menu and stores the mode on the presenter, which the click listeners read to
 * decide whether taps toggle selection; destroying it clears the choices and the stored mode. Each
 * check change shows the selected count as the title or ends the mode at zero, and the delete
 * action removes every checked mod through the presenter's callbacks before finishing the mode.
 */
package app.mods.library;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import app.content.ContentPack;
import welnetec.nulls.brawlstars.R;

import java.util.ArrayList;

public final class LibraryMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
    public final UserLibraryPresenter owner;
    public final ListView listView;
    public final ModEntryAdapter adapter;
    public final Activity activity;

    public LibraryMultiChoiceListener(UserLibraryPresenter owner, ListView listView, ModEntryAdapter adapter, Activity activity) {
        this.owner = owner;
        this.listView = listView;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        int index = 0;
        if (itemId == R.id.delete) {
            UserLibraryPresenter presenter = owner;
            // The checked ids are cast to int and used as positions into listAdapter to fetch each
            // ContentPack.
            long[] checkedItemIds = presenter.listView.getCheckedItemIds();
            ArrayList list = new ArrayList<>(checkedItemIds.length);
            int length = checkedItemIds.length;
            for (; index < length; index++) {
                long checkedId = checkedItemIds[index];
                list.add((ContentPack) presenter.listAdapter.getItem((int) checkedId));
            }
            // All selected packs are gathered first and removed in a second loop, so removals
            // cannot shift the items still being read.
            for (ContentPack entry : (ArrayList<ContentPack>) list) {
                presenter.callbacks.removeMod(entry);
            }
            // Rows are refreshed once after all removals, then finishing the mode runs
            // onDestroyActionMode, which clears the choices.
            presenter.adapter.notifyDataSetChanged();
            mode.finish();
            return true;
        }
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.bulk_menu, menu);
        // Storing the mode switches LibraryItemClickListener to toggling and stops
        // LibraryLongClickListener from handling long presses.
        owner.actionMode = actionMode;
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        UserLibraryPresenter presenter = owner;
        presenter.listView.clearChoices();
        // Clearing actionMode returns taps to normal and lets a long press start a new selection.
        presenter.actionMode = null;
    }

    @Override
    public final void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        if (mode == null) {
            return;
        }
        int checkedItemCount = listView.getCheckedItemCount();
        // Unchecking the last row ends the mode; for example, going from one checked row to zero
        // finishes it, while two checked rows give the title "2 selected".
        if (checkedItemCount == 0) {
            mode.finish();
        } else {
            mode.setTitle(checkedItemCount + " selected");
        }
        // Rebinds every row so ModEntryAdapter can tint checked rows and disable buttons while
        // anything is checked.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed here.
        return false;
    }
}
