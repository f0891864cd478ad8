// Stand-in for the native side of xyz.welnetec.connect.sdk.NTConnect (scid_sdk, not rebuilt).
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import xyz.welnetec.connect.sdk.IdConfiguration;
import xyz.welnetec.connect.sdk.NTConnect;

/**
 * Records NTConnect's callbacks and answers getConfig from the values a test sets here, or a run
 * sets as -Dengine.connect.game, .token, .language, .environment and .player.
 */
@Implements(NTConnect.class)
public class ShadowNTConnect {
    public static String game = System.getProperty("engine.connect.game");
    public static String gameAccountToken = System.getProperty("engine.connect.token");
    public static String language = System.getProperty("engine.connect.language");
    public static String environment = System.getProperty("engine.connect.environment");
    public static String playerId = System.getProperty("engine.connect.player");
    /** The last QR matrix handed over, row by row. */
    public static boolean[] qrMatrix;

    @Implementation
    protected static IdConfiguration getConfig(long nativeHandle) {
        return new IdConfiguration(game, gameAccountToken, language, environment, playerId);
    }

    @Implementation
    protected static void windowDidDismiss(long nativeHandle) {
        Engine.record("windowDidDismiss", nativeHandle);
    }

    @Implementation
    protected static void getSessionTokenResult(long nativeHandle, String token, long seconds, String attrs) {
        Engine.record("getSessionTokenResult", nativeHandle, token, seconds, attrs);
    }

    @Implementation
    protected static void generateQrCodeResult(long nativeHandle, String url, boolean[] matrix, int dimension) {
        qrMatrix = matrix;
        Engine.record("generateQrCodeResult", nativeHandle, url, matrix.length + " modules", dimension);
    }

    @Implementation
    protected static void forgetAccount(long nativeHandle, String userId, String email) {
        Engine.record("forgetAccount", nativeHandle, userId, email);
    }

    @Implementation
    protected static void logOut(long nativeHandle) {
        Engine.record("logOut", nativeHandle);
    }

    @Implementation
    protected static void setProfileFailed(long nativeHandle) {
        Engine.record("setProfileFailed", nativeHandle);
    }

    @Implementation
    protected static void setProfile(long nativeHandle, String handle, String imageRef, boolean blockFriends) {
        Engine.record("setProfile", nativeHandle, handle, imageRef, blockFriends);
    }

    @Implementation
    protected static void avatarImageData(long nativeHandle, byte[] image, int width, int height, String key) {
        Engine.record("avatarImageData", nativeHandle, image.length + " bytes", width, height, key);
    }

    @Implementation
    protected static void loadAccount(long nativeHandle, String uid, String device, boolean remember) {
        Engine.record("loadAccount", nativeHandle, uid, device, remember);
    }

    @Implementation
    protected static void bindAccount(long nativeHandle, String uid, String heroToken, String email, boolean write) {
        Engine.record("bindAccount", nativeHandle, uid, heroToken, email, write);
    }

    @Implementation
    protected static void publicProfileData(long nativeHandle, String accountId, String handle, String imageRef, String gameAccountId, String publicLink) {
        Engine.record("publicProfileData", nativeHandle, accountId, handle, imageRef, gameAccountId, publicLink);
    }
}
