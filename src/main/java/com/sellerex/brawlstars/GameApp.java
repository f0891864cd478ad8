/*
 * Sets up the game activity: startup wiring, optional background loading of modifications with a
 * progress popup, and a start decision based on WildCat's status. initialize registers a push
 * listener and loads the native libraries. Unless the launch intent asks to skip them, it starts
 * loading modifications on a worker thread. It then registers two named WildCat handlers and
 * either aborts, refuses or starts a new WildCat instance. The activity also picks a low-latency
 * Wi-Fi lock where available, kills its process on destroy for some statuses, and recreates itself
 * on resume when RestartFlag asks for it.
 */
package com.sellerex.brawlstars;

import android.app.ActivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.push.PushEventHandler;

import com.mm.mm;
import com.sellerex.titan.PushMessageService;

import app.natives.Natives;
import app.ui.SpaceTask;

import welnetec.nulls.brawlstars.R;
import welnetec.nulls.mods.loader.ModificationLoader;

import io.sentry.android.core.s_2;
import io.sentry.android.core.y0_2;

import java.util.concurrent.Executors;

import modloader.ModificationManager;
import app.mods.PopupHolder;

import modstate.ModificationSettings;

import network.config.HostnameSelector;
import network.config.UnsignedModsConfig;

import xyz.welnetec.WildCat;
import xyz.welnetec.connect.sdk.NTConnect;

public class GameApp extends com.sellerex.titan.GameApp {
    public static final int DEFAULT_FLAGS = 0;

    public GameApp() {
        super(new Natives());
        // The static flag is reset for each new activity, so an instance created by recreate()
        // does not recreate itself again in onResume.
        RestartFlag.requested = false;
    }

    @Override
    public final boolean initialize() {
        var listener = new PushEventHandler(this);
        y0_2.b(this, new s_2(3), listener);
        NTConnect.loadNatives();
        // When the launch intent carries this extra as true, no manager is built and the loader
        // instance stays null.
        if (getIntent().getBooleanExtra("nt.modifications.skip", false)) {
            ModificationLoader.instance = null;
        } else {
            var applicationInfo = getApplicationInfo();
            var cachePath = getCacheDir().getAbsolutePath();
            var settings = ModificationSettings.getInstance(this);
            var assetManager = getAssets();
            var overlay = new PopupHolder();
            overlay.anchor = getWindow().getDecorView();
            var popupWindow = new PopupWindow(this);
            var popupView = getLayoutInflater().inflate(R.layout.mods_popup, null);
            popupWindow.setContentView(popupView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // setHeight takes pixels, so the popup is 360 px tall at full screen width, whatever
            // the display density.
            popupWindow.setHeight(360);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setFocusable(true);
            // Tagging the inflated view with its holder lets code that has only the view get back
            // to the popup state.
            popupView.setTag(overlay);
            overlay.popup = popupWindow;
            overlay.logView = popupView.findViewById(R.id.mods_overlay_text);
            overlay.showPending = true;
            var manager = new ModificationManager(settings, assetManager, overlay, applicationInfo.dataDir, cachePath);
            var executor = Executors.newSingleThreadExecutor();
            executor.submit(new SpaceTask(19, manager));
            // The worker thread ends once the mods are loaded.
            executor.shutdown();
            // The manager is published right away, so readers may see it while loading is still
            // running on the worker.
            ModificationLoader.instance = manager;
        }
        var hostnamePreferenceHandler = new HostnameSelector(this);
        // Both handlers are registered before the status check, so they are already in place when
        // a new WildCat instance starts.
        WildCat.handlers.put("getHostnamePreference", hostnamePreferenceHandler);
        WildCat.handlers.put("setLicense", new UnsignedModsConfig(this));
        var wildCat = WildCat.instance;
        // A missing instance counts as status 2, which takes the default branch and creates a new
        // instance.
        var status = wildCat != null ? wildCat.status : 2;
        switch (status) {
            case 0 -> throw null;
            case 1 -> {
                return false;
            }
            default -> {
                var instance = new WildCat(this);
                var memoryInfo = new ActivityManager.MemoryInfo();
                var activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(memoryInfo);
                // totalMem is in bytes, so this converts it to MiB and compares against 2.5 GiB. A
                // device reporting 2048 MiB is flagged as low memory, and one reporting 3700 MiB
                // is not.
                if (memoryInfo.totalMem / (1024L * 1024L) <= 2560L) {
                    instance.lowMemory = true;
                }
                return instance.start();
            }
        }
    }

    @Override
    public final WifiManager.WifiLock createWifiLock(WifiManager wifiManager) {
        // The low-latency lock mode exists only from API 29. Older devices use whatever lock the
        // base class creates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, getPackageName());
        }
        return super.createWifiLock(wifiManager);
    }

    @Override
    public final void requestPushPermission() {
        var listener = new PushEventHandler(this);
        PushMessageService.requestPermission(listener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        var wildCat = WildCat.instance;
        var status = wildCat != null ? wildCat.status : 2;
        switch (status) {
            // After normal teardown the process survives for these statuses, including a missing
            // instance (counted as 2). Every other status kills the whole process.
            case 1, 2, 3, 10 -> {
            }
            default -> {
                Process.killProcess(Process.myPid());
            }
        }
    }

    @Override
    public final void onResume() {
        mm.Start(this);
        super.onResume();
        // Checked after the base resume so the activity is fully resumed before recreate() is
        // called.
        if (RestartFlag.requested) {
            super.recreate();
        }
    }
}
