/*
 * Answers a JSON request by writing a preferred hostname and a fixed port into the response. A
 * stored index is used when it is within range. Otherwise the background lookup started by the
 * constructor is awaited for up to one second. The future is cleared after one wait, so later
 * calls reuse the last preferredIndex, which starts at 0.
 */
package network.config;

import android.util.Log;

import app.push.JsonCallback;
import app.push.ProxyPreferences;

import app.ui.MiscCallable;

import com.sellerex.brawlstars.GameApp;

import io.sentry.y3_2;

import java.net.URI;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import callbacks.CaptureScopeCallback;

public final class HostnameSelector implements JsonCallback {
    public final ProxyPreferences serverIndexStore;
    public final String[] hostnames;
    public Future hostnameFuture;
    public int preferredIndex;

    public HostnameSelector(GameApp gameApp) {
        this.serverIndexStore = new ProxyPreferences(gameApp);
        URI hostsCheckUrl = URI.create("http://hosts.example/check");
        this.hostnames = new String[] { "primary.example", "fallback.example" };
        if (hostsCheckUrl == null) {
            return;
        }
        // The lookup starts only when nothing is stored. Calling shutdown right after submit still
        // lets the queued task run and lets the thread end afterwards.
        if (this.serverIndexStore.getHostnameIndex() == null) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            this.hostnameFuture = executor.submit(new MiscCallable(1, hostsCheckUrl));
            executor.shutdown();
        }
    }

    @Override
    public final void handle(JSONObject request, JSONObject response) throws JSONException {
        String hostname = null;
        Integer storedIndex = this.serverIndexStore.getHostnameIndex();
        // Without a valid stored index, wait briefly for the automatic lookup
        if (storedIndex == null || storedIndex >= hostnames.length) {
            if (this.hostnameFuture != null) {
                try {
                    // The task's result is cast to Integer and becomes the index into hostnames.
                    preferredIndex = (Integer) this.hostnameFuture.get(1000, TimeUnit.MILLISECONDS);
                } catch (ExecutionException e) {
                    Log.w("NBHandlerHostnames", "Failed to execute updateHostnameAutomatically()", e);
                    y3_2.c().s(e, new CaptureScopeCallback(8));
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that get cleared, so callers further up can
                    // still see the interruption.
                    Thread.currentThread().interrupt();
                } catch (TimeoutException e) {
                } finally {
                    // Clearing the future in finally means only the first call after construction
                    // ever blocks, whatever the outcome.
                    this.hostnameFuture = null;
                }
            }
            // After a failure or timeout, preferredIndex keeps its old value, which is 0 at first
            // and picks "primary.example".
            hostname = this.hostnames[preferredIndex];
        } else {
            hostname = this.hostnames[storedIndex];
        }

        response.put("preferredHostname", hostname);
        // The port is fixed regardless of which hostname was chosen.
        response.put("preferredPort", 9339);
    }
}
