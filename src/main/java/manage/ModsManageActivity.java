package manage;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

/**
 * The mods manager: shows ModsManageFragment under the action bar, whose menu the fragment fills.
 * Back closes the fragment's settings screens first.
 */
public final class ModsManageActivity extends Activity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new ModsManageFragment()).commit();
        }
    }

    @Override
    public final void onBackPressed() {
        Fragment fragment = getFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null || !fragment.getChildFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
