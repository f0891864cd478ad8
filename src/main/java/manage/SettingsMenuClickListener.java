/*
 * Opens a new preferences screen in the fragment's settings panel when the settings menu item is
 * tapped; returning true consumes the click.
 */
package manage;

import android.view.MenuItem;

import app.preferences.PreferencesFragment;

public final class SettingsMenuClickListener implements MenuItem.OnMenuItemClickListener {

    public final ModsManageFragment fragment;

    public SettingsMenuClickListener(ModsManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        fragment.showSettingsFragment(new PreferencesFragment(0));
        return true;
    }
}
