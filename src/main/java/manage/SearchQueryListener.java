/*
 * Sends every search text change and every submit to the fragment's name filter, so both tabs
 * narrow as the user types. Returning true marks each event handled.
 */
package manage;

import android.widget.SearchView;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final ModsManageFragment fragment;

    public SearchQueryListener(ModsManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        ModsManageFragment.filterByName(fragment, query);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        ModsManageFragment.filterByName(fragment, newText);
        return true;
    }
}
