/*
 * Hosts the engine's surface and links the engine's native calls to Android. onCreate sets the
 * shared instance, loads the native library, caches total memory and installs the surface, insets
 * and display listeners. If initialize returns true, it then creates a Wi-Fi lock and replays push
 * values queued before the activity existed. Engine work runs in order on one single-thread
 * executor through runOnGameThread, and UI work goes through handler on the main looper. Resume
 * acquires the Wi-Fi lock and pause releases it. Permission results go to registered
 * PermissionActivityListeners, which remove themselves.
 */
package com.sellerex.titan;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import app.ui.ConnectionRunnable;
import app.ui.DisplayChangeListener;
import app.ui.GameAppRunnable;
import app.ui.GameSurfaceView;
import app.ui.HapticRunnable;
import app.ui.PermissionActivityListener;
import app.ui.UiRunnable;
import app.ui.WindowInsetsListener;

import app.natives.Natives;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The game activity: shows the engine's surface and passes the engine's calls to and from Android.
 * Subclasses start their own services in {@link #initialize()}.
 */
public class GameApp extends Activity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
     * older activity's destroy can't clear a newer one.
     */
    public static GameApp instance;
    /**
     * Always equals nativeLibraryLoaded after onCreate.
     */
    public static boolean CRASHLOG_ENABLED;
    public static int NONE;
    public static int state;
    /**
     * Written on each onCreate from the result of Natives.load().
     */
    public static boolean nativeLibraryLoaded;
    /** Push values reported before the engine could take them, as ConnectionRunnable arguments. */
    public static final List<Object[]> pendingPushValues = new ArrayList<>();

    public final Natives nativeInterface;
    /**
     * Listeners waiting for a permission result; each one removes itself once it is answered.
     */
    public final List<PermissionActivityListener> activityEventListeners = new ArrayList<>();
    /**
     * A single thread, so game-thread tasks run one at a time in the order they were submitted.
     */
    public final ExecutorService gameThread = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper in onCreate; it is null before that, so post and
     * setSystemUiVisibilityDelayed need onCreate to have run.
     */
    public Handler handler;
    public Settings settings;
    public View mainView;
    public int savedOrientation;
    public boolean paused;
    /**
     * Stays null when initialize returns false, which is why resume and pause check it.
     */
    public WifiManager.WifiLock wifiLock;

    public GameApp(Natives natives) {
        this.nativeInterface = natives;
    }

    /** A small store of named string settings the engine keeps across starts. */
    public static final class Settings {
        public final SharedPreferences preferences;

        public Settings(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String get(String key) {
            // Returns null for a key that was never set.
            return preferences.getString(key, null);
        }

        public void set(String key, String value) {
            // apply writes to disk in the background, but a get right after it already sees the
            // new value.
            preferences.edit().putString(key, value).apply();
        }
    }

    public static GameApp getInstance() {
        return instance;
    }

    public static boolean isNativeLibraryLoaded() {
        return nativeLibraryLoaded;
    }

    public static void debuggerException(Exception e) {
        Log.e("GameApp", "Exception", e);
    }

    /** Hands a push token or status to the engine now, or once the game activity runs. */
    public static synchronized void queuePushNotificationValueUpdate(int type, String value, String error) {
        // Locks the class, as onCreate's replay does, so a value can't be added while the replay
        // walks and clears the list.
        GameApp app = instance;
        if (app == null) {
            // Example: a token that arrives before onCreate is stored as {type, token, error} and
            // handed over in arrival order by onCreate's replay.
            pendingPushValues.add(new Object[]{type, value, error});
        } else {
            app.runOnGameThread(new ConnectionRunnable(app, type, value, error));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        handler = new Handler(getMainLooper());
        settings = new Settings(getSharedPreferences("titan_settings", MODE_PRIVATE));
        // A failed load returns false instead of throwing, which leaves nativeLibraryLoaded and
        // CRASHLOG_ENABLED false.
        nativeLibraryLoaded = nativeInterface.load();
        CRASHLOG_ENABLED = nativeLibraryLoaded;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Bytes become whole megabytes, rounded down: 3,900,000,000 bytes gives 3719.
        ApplicationUtilBase.cachedTotalMemory = (int) (memoryInfo.totalMem / (1024L * 1024L));
        savedOrientation = getRequestedOrientation();
        GameSurfaceView surfaceView = new GameSurfaceView(this);
        // The view is its own holder callback, so it hears the surface being created, changed and
        // destroyed.
        surfaceView.getHolder().addCallback(surfaceView);
        surfaceView.setOnApplyWindowInsetsListener(new WindowInsetsListener(this));
        mainView = surfaceView;
        setContentView(surfaceView);
        ((DisplayManager) getSystemService(DISPLAY_SERVICE)).registerDisplayListener(new DisplayChangeListener(this), handler);
        // On false, the rest is skipped: no Wi-Fi lock is made, and push values queued so far stay
        // in the list.
        if (!initialize()) {
            return;
        }
        wifiLock = createWifiLock((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE));
        synchronized (GameApp.class) {
            for (Object[] value : pendingPushValues) {
                runOnGameThread(new ConnectionRunnable(this, (Integer) value[0], (String) value[1], (String) value[2]));
            }
            pendingPushValues.clear();
        }
    }

    /** Starts the game's services; false when there is nothing more to start (the engine runs). */
    public boolean initialize() {
        return true;
    }

    public WifiManager.WifiLock createWifiLock(WifiManager wifiManager) {
        return wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, getPackageName());
    }

    public void requestPushPermission() {
    }

    /** Asks for the push token; the permission request gets it once granted. */
    public void requestPushToken() {
        // Only asks for the permission; in this class requestPushPermission does nothing.
        requestPushPermission();
    }

    public void addActivityEventListener(PermissionActivityListener listener) {
        activityEventListeners.add(listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Iterates over a copy, because each listener removes itself from the list during its
        // call.
        for (PermissionActivityListener listener : new ArrayList<>(activityEventListeners)) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (wifiLock != null) {
            // Wi-Fi locks are reference counted by default, so each resume's acquire is matched by
            // one release on pause, and only while the lock is held.
            wifiLock.acquire();
        }
        // Posted rather than run directly, so the GameAppRunnable runs after onResume returns.
        handler.post(new GameAppRunnable(this, 1));
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Tasks already queued still run, but execute rejects any new ones from now on.
        gameThread.shutdown();
    }

    public void handleResume() {
        hideSystemUi();
    }

    public void hideSystemUi() {
        // Immersive sticky: the bars stay hidden, a swipe shows them only briefly, and the layout
        // flags let the surface take the full screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public void setSystemUiVisibilityDelayed(long delayMillis) {
        // GameAppRunnable kind 0, posted on the main thread after delayMillis.
        handler.postDelayed(new GameAppRunnable(this, 0), delayMillis);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void runOnGameThread(Runnable runnable) {
        // Throws RejectedExecutionException once onDestroy has shut the executor down.
        gameThread.execute(runnable);
    }

    /** Called by the engine: runs its callback on the UI thread. */
    public void runFromUiThread(long callback) {
        runOnUiThread(new UiRunnable(this, callback, 0));
    }

    /** Called by the engine: vibrates with the given haptic feedback constant. */
    public void performHapticFeedback(int feedback) {
        runOnUiThread(new HapticRunnable(feedback));
    }

    public Natives getNatives() {
        return nativeInterface;
    }

    // The engine's side, in the native library.
    public static native void nOnDisplayAdded(int displayId);

    public static native void nOnDisplayChanged(int displayId);

    public static native void nOnDisplayRemoved(int displayId);

    public static native void setSafeMargins(int bottom, int top, int left, int right);

    public static native void nRunFromUiThread(long callback);

    public static native void setPushNotificationValues(int type, String value, String error);

    public static native void handleDeeplinkURL(String url);

    public native void onPointerHover(float x, float y);

    public native void onPointerScroll(float horizontal, float vertical);

    public native void onTouchEvent(int action, int x, int y, int pointerId);

    public native void onSurfaceCreated(Surface surface);

    public native void onSurfaceChanged(Surface surface, int width, int height);

    public native void onSurfaceDestroyed(Surface surface);

    public native void onDialogDismissed();

    public native void dialogDismissedWrapper(int id, int which);
}
