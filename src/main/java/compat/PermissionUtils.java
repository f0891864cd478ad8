/*
 * Thin wrappers over the activity's own permission calls. The check and the rationale query always
 * ask about POST_NOTIFICATIONS, and every request carries REQUEST_CODE so the result callback can
 * match it.
 */
package compat;

import android.Manifest;
import android.app.Activity;

/**
 * The notification permission checks and request of the game activity (API 33 and up).
 */
public final class PermissionUtils {
    public static final int REQUEST_CODE = 1;

    public static int checkPermission(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Requests whichever permissions the caller passes, not only notifications.
     */
    public static void requestPermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity) {
        return activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
    }
}
