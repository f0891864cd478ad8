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
    protected static IdConfiguration getConfig(long residence) {
        return new IdConfiguration(game, gameAccountToken, language, environment, playerId);
    }

    @Implementation
    protected static void windowDidDismiss(long residence) {
        Engine.record("windowDidDismiss", residence);
    }

    @Implementation
    protected static void getSessionTokenResult(long residence, String token, long seconds, String attrs) {
        Engine.record("getSessionTokenResult", residence, token, seconds, attrs);
    }

    @Implementation
    protected static void generateQrCodeResult(long residence, String url, boolean[] matrix, int dimension) {
        qrMatrix = matrix;
        Engine.record("generateQrCodeResult", residence, url, matrix.length + " modules", dimension);
    }

    @Implementation
    protected static void forgetAccount(long residence, String userId, String email) {
        Engine.record("forgetAccount", residence, userId, email);
    }

    @Implementation
    protected static void logOut(long residence) {
        Engine.record("logOut", residence);
    }

    @Implementation
    protected static void setProfileFailed(long residence) {
        Engine.record("setProfileFailed", residence);
    }

    @Implementation
    protected static void setProfile(long residence, String profile, String imageRef, boolean publicLink) {
        Engine.record("setProfile", residence, profile, imageRef, publicLink);
    }

    @Implementation
    protected static void avatarImageData(long residence, byte[] image, int w, int h, String key) {
        Engine.record("avatarImageData", residence, image.length + " bytes", w, h, key);
    }

    @Implementation
    protected static void loadAccount(long residence, String uid, String device, boolean remember) {
        Engine.record("loadAccount", residence, uid, device, remember);
    }

    @Implementation
    protected static void bindAccount(long residence, String uid, String heroToken, String email, boolean write) {
        Engine.record("bindAccount", residence, uid, heroToken, email, write);
    }

    @Implementation
    protected static void publicProfileData(long residence, String profile, String human, String imageRef, String gameIdent, String folders) {
        Engine.record("publicProfileData", residence, profile, human, imageRef, gameIdent, folders);
    }
}
