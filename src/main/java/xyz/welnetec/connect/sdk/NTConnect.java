package xyz.welnetec.connect.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.bridge.ConnectDispatcher;
import app.bridge.ConnectWebViewTask;
import app.bridge.DeferredEventTask;
import app.bridge.DispatchRunnable;
import app.bridge.DispatchTask;
import app.bridge.LookupType;
import app.bridge.ProfileCallback;
import app.bridge.ProfileData;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import net.ConnectRequestRunner;

import com.google.zxing.qrcode.QRCodeWriter;

import com.google.zxing.common.BitMatrix;

import com.sellerex.titan.GameApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;

/* ********************************************* CUSTOM CLASS *********************************************
 * Java side of the native scid_sdk library: native code calls the public methods,
 *      results are passed back through the native callbacks below.
 * Requests run on the single-thread executor of the request runner, view work runs on the main thread.
 */

@SuppressLint({"SetJavaScriptEnabled"})
public class NTConnect {
    public static void loadNatives() {
        System.loadLibrary("scid_sdk");
    }

    /* ********************************************* CALLBACKS ********************************************* */
    public static native void windowDidDismiss(long nativeHandle);

    public static native void getSessionTokenResult(long nativeHandle,
                                                    String token, long seconds,
                                                    String attrs);

    public static native void generateQrCodeResult(long nativeHandle, String url,
                                                   boolean[] matrix, int dimension);

    public static native IdConfiguration getConfig(long nativeHandle);

    public static native void forgetAccount(long nativeHandle, String userId,
                                            String email);

    public static native void logOut(long nativeHandle);

    public static native void setProfileFailed(long nativeHandle);

    public static native void setProfile(long nativeHandle, String handle,
                                         String imageRef, boolean blockFriends);

    public static native void avatarImageData(long nativeHandle, byte[] image,
                                              int width, int height, String key);

    public static native void loadAccount(long nativeHandle, String uid,
                                          String device, boolean remember);

    public static native void bindAccount(long nativeHandle, String uid, String heroToken, String email, boolean write);

    public static native void publicProfileData(long nativeHandle, String accountId,
                                                String handle, String imageRef,
                                                String gameAccountId, String publicLink);

    /* ********************************************* STATIC FIELDS ********************************************* */
    public static String webViewUrl = "https://connect.example";
    public static String profilesUrl = "https://profiles.example";

    // Extra configuration values, keyed by name
    public static final Map configExtras = Collections.synchronizedMap(new HashMap());

    public static void setConfigExtra(String key, Object value) {
        configExtras.put(key, value);
    }

    public static void setUrlWebView(String value) {
        webViewUrl = value;
    }

    public static void setUrlProfiles(String value) {
        profilesUrl = value;
    }

    /* ********************************************* FIELDS ********************************************* */
    public final ConnectRequestRunner requestRunner; // Runs all requests on its own single thread
    public FrameLayout webContainer; // Container of the WebView
    public WebView webView;
    public TextView statusView;
    public final GameApp gameApp;

    public final Handler mainHandler; // Posts view work to the main thread
    public final SharedPreferences prefs; // Local settings, such as the blocked friend requests flag
    public IdAccount activeAccount;
    public IdAccount[] accounts;
    public ProfileData ownProfile;
    public final SynchronousQueue<String> bindResultQueue; // Hands the bind result over to the waiting thread
    public final long nativeHandle; // Address of the native object, passed back to every native callback

    public volatile boolean active;

    // Created by native code with the address of its native object; every callback passes that
    // address back.
    public NTConnect(long nativeHandle) {
        this.nativeHandle = nativeHandle;
        Log.i("scid_sdk (java)", "Object creates at 0x" + Long.toHexString(nativeHandle));
        // The configuration comes from native code before anything else, because its game name is
        // needed for the request runner.
        IdConfiguration cfg = getConfig(nativeHandle);
        this.gameApp = GameApp.getInstance();

        String game = cfg.game;
        AssetManager assets = this.gameApp.getAssets();
        ConnectRequestRunner runner = new ConnectRequestRunner();
        runner.game = game;
        runner.assets = assets;
        ArrayList<String> avatarList = new ArrayList<>();
        runner.avatars = avatarList;
        // One thread per instance, so requests submitted from the methods below run one at a time
        // in submit order.
        runner.executor = Executors.newSingleThreadExecutor();

        try {
            String[] avatarFiles = assets.list("avatars");
            if (avatarFiles != null) {
                Log.i("scid_sdk (java)", "Successfully loaded local avatars list of " + avatarFiles.length + " items");
                // If the folder cannot be listed, the avatar list stays empty and construction
                // still goes on.
                Collections.addAll(avatarList, avatarFiles);
            }
        } catch (IOException e) {
            Log.w("scid_sdk (java)", "Could not load local avatars list");
        }
        this.requestRunner = runner;
        this.prefs = this.gameApp.getSharedPreferences("NTConnectItems", Context.MODE_PRIVATE);
        // Starts as an empty array, so reading accounts before setAccounts never meets null.
        this.accounts = new IdAccount[0];
        this.bindResultQueue = new SynchronousQueue();
        Looper mainLooper = this.gameApp.getMainLooper();
        this.mainHandler = new Handler(mainLooper);
        this.mainHandler.post(new ConnectWebViewTask(this, 6));
        // Set last, after the main-thread setup task is posted; hideWindow reports a dismissal to
        // native code only while this is true.
        this.active = true;
    }

    public void notifyBindResult(String value) {
        Log.i("scid_sdk (java)", "Notify bind result");
        // A SynchronousQueue offer succeeds only if another thread is already waiting to take;
        // otherwise the value is dropped and only logged.
        if (!this.bindResultQueue.offer(value)) {
            Log.w("scid_sdk (java)", "Bind result is not expected by another thread :(");
        }

    }

    public IdResultSessionToken getSessionToken() {
        Log.i("scid_sdk (java)", "Get session token");
        if (this.activeAccount != null) {
            // 31536000000 ms is 365 days, so the sum is one year from now; it is then divided
            // by 1000, since the token's expiry is in seconds.
            long timeExpire = 31536000000L + System.currentTimeMillis();
            long time = timeExpire / 1000L;
            return new IdResultSessionToken(this.activeAccount.scidToken, time);
        } else {
            // Without an active account there is no token, and getSessionTokenInDelegate then
            // sends nothing to native code.
            return null;
        }
    }

    public void setAccounts(IdAccount current, IdAccount[] all) {
        Log.i("scid_sdk (java)", "Set accounts: has active = " + (current != null) + ", array size = " + all.length);
        this.activeAccount = current;
        this.accounts = all;
    }


    public final void setOwnProfile(ProfileData owner) {
        // Only with no active account is the image reference cleared and the flag taken from local settings;
        // parseBoolean of a missing value gives false.
        if (this.activeAccount == null) {
            owner.imageRef = "";
            boolean blocked = Boolean.parseBoolean(this.prefs.getString("blockFriends", null));
            owner.blockFriends = blocked;
        }

        Log.i("scid_sdk (java)", "Set own profile: handle = " + owner.handle + ", imageRef = " + owner.imageRef + ", blockFriendRequests = " + owner.blockFriends);
        this.ownProfile = owner;
        setProfile(this.nativeHandle, owner.handle, owner.imageRef, owner.blockFriends);
    }

    public final void hideWindow() {
        // Loading about:blank and freeing memory drop the page that was shown.
        webContainer.setVisibility(View.GONE);
        webView.loadUrl("about:blank");
        webView.freeMemory();
        if (active) {
            windowDidDismiss(this.nativeHandle);
        }
    }

    public void closeWindow() {
        Log.i("scid_sdk (java)", "Close window");
        ConnectWebViewTask command = new ConnectWebViewTask(this, 2);
        this.mainHandler.post(command);
    }

    public void createFriendRequest(String accountId) {
        Log.i("scid_sdk (java)", "Create friend request: " + accountId);
        ProfileCallback op = new ProfileCallback(this, 2);
        ConnectRequestRunner runner = this.requestRunner;
        runner.executor.submit(new DispatchTask(runner, accountId, LookupType.AccountId, op, 0));
    }

    public void destruct() {
        Log.i("scid_sdk (java)", "Object destructs at 0x" + Long.toHexString(this.nativeHandle));
        this.requestRunner.executor.shutdownNow();
        this.mainHandler.post(new ConnectWebViewTask(this, 1));
        // Cleared after the teardown task is posted, but the main thread runs that task later, so
        // by then no dismissal goes to the destroyed native object.
        this.active = false;
    }

    public void generateQrCode(String data) {
        Log.i("scid_sdk (java)", "Generate QR code: " + data);

        try {
            // Encode without a margin around the code
            HashMap margin = new HashMap();
            margin.put(EncodeHintType.MARGIN, 0);
            BitMatrix bitMatrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, 0, 0, margin);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            boolean[] matrix = new boolean[width * height];

            // Read data from the bit matrix to boolean array
            for (int x = 0; x < width; ++x) {
                for (int y = 0; y < height; ++y) {
                    // get(x, y) reads the module at column x of row y.
                    matrix[y * width + x] = bitMatrix.get(x, y);
                }
            }

            // QR codes are square, so the width alone gives the dimension; the array is row-major.
            generateQrCodeResult(this.nativeHandle, data, matrix, width);
        } catch (Exception e) {
            Log.e("scid_sdk (java)", "Could not generate QR code for " + data, e);
        }
    }

    public void getSessionTokenInDelegate() {
        IdResultSessionToken token = this.getSessionToken();
        if (token != null) {
            String token2 = token.token;
            long exp = token.expirationTime;
            // Attributes are always sent as an empty string.
            getSessionTokenResult(this.nativeHandle, token2, exp, "");
        }
    }

    public void openPublicProfile(String playerId) {
        Log.i("scid_sdk (java)", "Open public profile: " + playerId);
        ProfileCallback op = new ProfileCallback(this, 0);
        ConnectRequestRunner runner = this.requestRunner;
        runner.executor.submit(new DispatchTask(runner, playerId, LookupType.AccountId, op, 0));
    }

    public void openWindow(String type, String extra) {
        Log.i("scid_sdk (java)", "Open window: " + type + ", " + extra);
        ConnectWebViewTask enableWebView = new ConnectWebViewTask(this, 4);
        this.mainHandler.post(enableWebView);
        ConnectWebViewTask loadWebPage = new ConnectWebViewTask(this, 5);
        // Both tasks run on the main thread in order, the page load 5000 ms after the view is
        // enabled.
        this.mainHandler.postDelayed(loadWebPage, 5000L);
    }

    // An empty image key requests nothing
    public void requestAvatarImage(String key, int scale) {
        Log.i("scid_sdk (java)", "Request image data: #" + key);
        // A null key throws here before anything is submitted.
        if (key.length() > 0) {
            ConnectDispatcher requestCallback = new ConnectDispatcher(this, key, 0);
            ConnectRequestRunner runner = this.requestRunner;
            runner.executor.submit(new DispatchRunnable(runner, key, requestCallback, 2));
        }
    }

    // Looks up the own profile by the game account id, if the game knows the player id
    public void requestProfileInfo() {
        Log.i("scid_sdk (java)", "Request profile info");
        IdConfiguration config = getConfig(this.nativeHandle);
        String playerId = config.getPlayerId();
        // Without a player id in the configuration, no lookup is made and the own profile stays as
        // it was.
        if (playerId != null) {
            ProfileCallback callback = new ProfileCallback(this, 1);
            ConnectRequestRunner runner = this.requestRunner;
            runner.executor.submit(new DispatchTask(runner, playerId, LookupType.GameAccountId, callback, 0));
        }
    }

    public void requestPublicProfile(int id, String uid) {
        // The id is a position in LookupType's declaration order, so reordering the constants
        // changes what native ids mean; an id out of range throws.
        LookupType type = LookupType.values()[id];

        Log.i("scid_sdk (java)", "Request public profile of " + type + " = " + uid);
        DeferredEventTask task = new DeferredEventTask(this, type, uid, 0);
        ConnectRequestRunner runner = this.requestRunner;
        runner.executor.submit(new DispatchTask(runner, uid, type, task, 0));
    }

    public void setBlockFriendRequests(boolean enabled) {
        Log.i("scid_sdk (java)", "Block friend requests set to: " + enabled);
        // Send the new setting only when an account is active, the own profile is known and the value changed
        IdAccount account = this.activeAccount;
        ProfileData profile = this.ownProfile;

        if (account != null && profile != null && profile.blockFriends != enabled) {
            // Updated before submitting, so the request carries the new value and a repeated call
            // with the same value sends nothing.
            profile.blockFriends = enabled;
            String scidToken = account.scidToken;
            ConnectRequestRunner runner = this.requestRunner;
            runner.executor.submit(new DispatchRunnable(runner, profile, scidToken, 1));

        }
        // Store the value in shared preferences and request the player data again
        SharedPreferences.Editor editor = this.prefs.edit();
        String value = Boolean.toString(enabled);
        // Stored even without an active account; apply makes the value readable at once, so
        // setOwnProfile sees it when the refreshed profile arrives.
        editor.putString("blockFriends", value).apply();
        this.requestProfileInfo();

    }

    public void showQrCodeScanner() {
        Log.i("scid_sdk (java)", "QR code scanner requested");
        ConnectWebViewTask task = new ConnectWebViewTask(this, 3);
        this.mainHandler.post(task);
    }
}
