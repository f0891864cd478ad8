/*
 * Keeps the settings panel in step with the fragment's child back stack. After each change, the
 * panel's visibility and the fragment's settingsVisible flag follow whether the settings container
 * still holds a fragment, and the options menu is rebuilt to match.
 */
package manage;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;

import welnetec.nulls.brawlstars.R;

public final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {

    public final ModsManageFragment fragment;
    public final View view;

    public BackStackChangeListener(ModsManageFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onBackStackChanged() {
        Fragment current = fragment.getChildFragmentManager().findFragmentById(R.id.settings_container);
        View settingsContainer = view.findViewById(R.id.settings_container);

        // Popping the last settings entry leaves the container empty, so the flag turns false and
        // the panel hides.
        fragment.settingsVisible = current != null;
        settingsContainer.setVisibility(
                fragment.settingsVisible ? View.VISIBLE : View.GONE
        );

        fragment.getActivity().invalidateOptionsMenu();
    }
}
