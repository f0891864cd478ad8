// Stand-in for the native side of com.sellerex.titan.GameApp (the engine, not rebuilt).
package engine;

import android.view.Surface;

import com.sellerex.titan.GameApp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric shadow that replaces GameApp's engine methods, so each call is only recorded in
 * Engine.calls and runs nothing else.
 */
@Implements(GameApp.class)
public class ShadowGameApp extends ShadowActivity {
    @Implementation
    protected static void setPushNotificationValues(int type, String value, String error) {
        Engine.record("setPushNotificationValues", type, value, error);
    }

    @Implementation
    protected static void handleDeeplinkURL(String url) {
        Engine.record("handleDeeplinkURL", url);
    }

    @Implementation
    protected static void nRunFromUiThread(long callback) {
        Engine.record("nRunFromUiThread", callback);
    }

    @Implementation
    protected void onSurfaceCreated(Surface surface) {
        Engine.record("onSurfaceCreated");
    }

    @Implementation
    protected void onDialogDismissed() {
        Engine.record("onDialogDismissed");
    }

    @Implementation
    protected void dialogDismissedWrapper(int id, int which) {
        Engine.record("dialogDismissedWrapper", id, which);
    }
}
