package app.ui;

import android.content.pm.PackageManager;

import com.sellerex.titan.GameApp;

/**
 * Registered on the game activity while a permission request is open: hands the result to the
 * listener once, then unregisters itself.
 */
public final class PermissionActivityListener {
    public final PermissionListener listener;
    public final GameApp activity;

    public PermissionActivityListener(PermissionListener listener, GameApp activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        activity.activityEventListeners.remove(this);
        listener.setPushEnabled(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
}
