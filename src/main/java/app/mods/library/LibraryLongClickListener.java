/*
 * Starts multi-select on long press by checking the pressed row, but only when no action mode is
 * active.
 */
package app.mods.library;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class LibraryLongClickListener implements AdapterView.OnItemLongClickListener {
    public final UserLibraryPresenter owner;
    public final ListView listView;

    public LibraryLongClickListener(UserLibraryPresenter owner, ListView listView) {
        this.owner = owner;
        this.listView = listView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (owner.actionMode == null) {
            // In CHOICE_MODE_MULTIPLE_MODAL, checking a row starts the action mode, which
            // LibraryMultiChoiceListener then stores on the presenter.
            listView.setItemChecked(position, true);
            return true;
        }
        // Returning false while a mode is active reports the long press as unhandled.
        return false;
    }
}
