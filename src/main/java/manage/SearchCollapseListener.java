/*
 * Hides every other menu item while the search action is expanded and shows them all again on
 * collapse, so the search field has the bar to itself. Returning true lets each expand or collapse
 * go ahead.
 */
package manage;

import android.view.Menu;
import android.view.MenuItem;

import welnetec.nulls.brawlstars.R;

public final class SearchCollapseListener implements MenuItem.OnActionExpandListener {

    public final Menu menu;

    public SearchCollapseListener(Menu menu) {
        this.menu = menu;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.getItemId() != R.id.action_search) {
                menuItem.setVisible(true);
            }
        }
        return true;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.getItemId() != R.id.action_search) {
                menuItem.setVisible(false);
            }
        }
        return true;
    }
}
