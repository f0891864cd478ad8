/*
 * Turns the checked radio button's id into its child position in the group and stores that
 * position on the preferences owner.
 */
package app.ui.handlers;

import android.widget.RadioGroup;

import app.push.ProxyPreferences;

/**
 * Proxy Type Listener.
 */
public final class ProxyTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final RadioGroup group;
    public final ProxyPreferences owner;

    public ProxyTypeListener(ProxyPreferences owner, RadioGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public final void onCheckedChanged(RadioGroup g, int checkedId) {
        Integer index = null;

        // Searches the children by id in order; if the third child is checked, index 2 is stored,
        // and a cleared group (-1) or an unknown id leaves null.
        for (int i = 0; i < group.getChildCount(); ++i) {
            if (group.getChildAt(i).getId() == checkedId) {
                index = i;
                break;
            }
        }

        owner.setSelectedIndex(index);
    }
}
