/*
 * Handles a checked-state change in one of two ways, chosen by the action code. Code 0 hides a
 * radio group and clears the selected proxy index when checked, and shows the group again when
 * unchecked. Any other code enables or disables a mod file to match the new check state.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import model.ModFile;
import app.push.ProxyPreferences;
import state.ModStateHolder;

public final class ProxyToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int action;
    public final Object target;
    public final Object payload;

    public ProxyToggleListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (action) {

            case 0:
                RadioGroup group = (RadioGroup) target;
                ProxyPreferences preferences = ((ProxyPreferences) payload);

                if (checked) {
                    // INVISIBLE keeps the group's layout space, so the surrounding views do not
                    // shift.
                    group.setVisibility(View.INVISIBLE);
                    // Passes null, the same value ProxyTypeListener sends when no child id
                    // matches.
                    preferences.setSelectedIndex(null);
                } else
                    group.setVisibility(View.VISIBLE);

                return;
            default:
                ModStateHolder holder = (ModStateHolder) target;
                ModFile file = ((ModFile) payload);
                holder.manager.setFileEnabled(holder.modId, file.name, checked);
        }
    }
}
