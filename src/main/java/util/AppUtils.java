package util;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Collection;

import pages.EntryAdapter;

/**
 * Helpers of the mods manager lists.
 */
public final class AppUtils {
    /** Replaces the adapter's entries and redraws its list. */
    public static void updateAdapter(EntryAdapter adapter, Collection entries) {
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.addAll(entries);
        adapter.notifyDataSetChanged();
    }

    /** The app's version name, which is the game's version; "" if unknown. */
    public static String getGameVersion(Activity activity) {
        try {
            String name = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
