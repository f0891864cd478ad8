/*
 * Checks the proxy settings screen across two launches. On first start the auto switch is on, the
 * two-option group is invisible and its first option is checked. After auto is turned off, the
 * fallback option is picked and the activity is destroyed, a new activity shows the switch off,
 * the group visible and the fallback option checked, which proves the choice is stored outside the
 * activity.
 */
package xyz.welnetec.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import welnetec.nulls.brawlstars.R;

@RunWith(RobolectricTestRunner.class)
public class NTProxySettingsActivityTest {

    @Test
    public void firstStartIsAutomaticAndAStoredChoiceComesBack() {
        ActivityController<NTProxySettingsActivity> first = Robolectric.buildActivity(NTProxySettingsActivity.class).setup();
        RadioGroup group = first.get().findViewById(R.id.proxy_selection);
        Switch auto = first.get().findViewById(R.id.proxy_switch_auto);
        assertEquals(2, group.getChildCount());
        assertEquals("Fallback server", ((RadioButton) group.getChildAt(1)).getText().toString());
        assertTrue(auto.isChecked());
        assertEquals(View.INVISIBLE, group.getVisibility());
        // The first option stays checked even while auto hides the group.
        assertEquals(group.getChildAt(0).getId(), group.getCheckedRadioButtonId());

        auto.setChecked(false);
        ((RadioButton) group.getChildAt(1)).setChecked(true);
        // Destroying the first activity before building the second means the restored state can
        // only come from storage.
        first.pause().stop().destroy();

        NTProxySettingsActivity second = Robolectric.buildActivity(NTProxySettingsActivity.class).setup().get();
        RadioGroup restored = second.findViewById(R.id.proxy_selection);
        assertFalse(((Switch) second.findViewById(R.id.proxy_switch_auto)).isChecked());
        assertEquals(View.VISIBLE, restored.getVisibility());
        assertEquals(restored.getChildAt(1).getId(), restored.getCheckedRadioButtonId());
    }
}
