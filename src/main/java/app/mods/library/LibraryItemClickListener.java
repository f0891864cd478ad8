/*
 * Handles taps on library rows: while the presenter's action mode is active, a tap flips that
 * row's checked state, and otherwise the tap is ignored here.
 */
package app.mods.library;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

public final class LibraryItemClickListener implements AdapterView.OnItemClickListener {
    public final UserLibraryPresenter owner;
    public final ListView listView;

    public LibraryItemClickListener(UserLibraryPresenter owner, ListView listView) {
        this.owner = owner;
        this.listView = listView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // actionMode is set and cleared by LibraryMultiChoiceListener, so this check tells whether
        // multi-select is running.
        if (owner.actionMode == null) {
            return;
        }
        AbsListView list = listView;
        // Toggling through the ListView makes the multi-choice listener's
        // onItemCheckedStateChanged run, which updates the title or ends the mode when the count
        // reaches zero.
        list.setItemChecked(position, !list.isItemChecked(position));
    }
}
