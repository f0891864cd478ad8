package xyz.welnetec;

import android.os.Bundle;
import android.util.Log;

import app.push.JsonCallback;
import app.util.CacheUtils;

import com.sellerex.titan.GameApp;

import java.util.HashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import ui.dialogs.ErrorDialog;

import welnetec.nulls.brawlstars.R;

/**
 * The mod engine's Java side: starts the engine (the wildcat native library, part of the host) and
 * answers the requests it sends to the handlers registered here by name.
 */
public final class WildCat {
    public static final HashMap<String, JsonCallback> handlers = new HashMap<>();
    /** Hands the engine's start result from the engine's thread to {@link #start()}. */
    public static final SynchronousQueue<String> startResults = new SynchronousQueue<>();
    public static final long TIMEOUT_SECONDS = 5;
    public static WildCat instance;

    public final GameApp app;
    /** The start status, one of the codes CacheUtils.statusToString names; 2 (not yet loaded) before start. */
    public volatile int status = 2;
    public boolean lowMemory;

    public WildCat(GameApp app) {
        this.app = app;
    }

    /**
     * Starts the engine and waits for its result. A failure is shown with its status in an error
     * dialog, which closes the game; the game stays open to show it, so this answers true.
     */
    public boolean start() {
        instance = this;
        try {
            System.loadLibrary("wildcat");
            nativeStart(lowMemory);
            String result = startResults.poll(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            status = result == null ? 7 : statusOf(new JSONObject(result));
        } catch (UnsatisfiedLinkError e) {
            status = 4;
        } catch (JSONException e) {
            status = 9;
        } catch (Exception e) {
            status = 5;
        }
        if (status != 1) {
            String name = CacheUtils.statusToString(status);
            Log.e("WildCat", "Start failed: " + name);
            Bundle arguments = new Bundle();
            arguments.putCharSequence("text", app.getString(R.string.wildcat_start_failed, name));
            ErrorDialog dialog = new ErrorDialog();
            dialog.setArguments(arguments);
            dialog.show(app.getFragmentManager(), "WildCat");
        }
        return true;
    }

    /** The status of the engine's start result: a script error, else its ok flag. */
    public static int statusOf(JSONObject result) {
        if (result.has("error")) {
            return 6;
        }
        return result.optBoolean("ok") ? 1 : 8;
    }

    /** Called by the engine once started, with its result as JSON. */
    public static void onStarted(String result) throws InterruptedException {
        startResults.offer(result, TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    /** Called by the engine: the named handler's answer to a JSON request; null when no handler has the name. */
    public static String call(String name, String request) throws JSONException {
        JsonCallback handler = handlers.get(name);
        if (handler == null) {
            return null;
        }
        JSONObject response = new JSONObject();
        handler.handle(new JSONObject(request), response);
        return response.toString();
    }

    public native void nativeStart(boolean lowMemory);
}
