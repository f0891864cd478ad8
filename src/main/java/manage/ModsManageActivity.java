package manage;

import android.app.Activity;
import android.os.Bundle;

/**
 * The mods manager: shows ModsManageFragment under the action bar, whose menu the fragment fills.
 * The fragment is the primary navigation fragment, so Back closes its settings screens first.
 */
public final class ModsManageActivity extends Activity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ModsManageFragment fragment = new ModsManageFragment();
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).setPrimaryNavigationFragment(fragment).commit();
        }
    }
}
