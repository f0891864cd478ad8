package app.bridge;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import xyz.welnetec.connect.sdk.NTConnect;

/**
 * Runs one request of the connect page on the bridge's thread and answers the page's callback on
 * the main thread.
 */
public final class DeepLinkTask implements Runnable {

    /** The connect page's client: WebViewBridge, or its older copy WebBridgeClient. */
    public final WebViewClient bridge;
    public final String command;
    public final Uri uri;
    public final String callback;
    public final String url;

    public DeepLinkTask(WebViewClient bridge, String command, Uri uri, String callback, String url) {
        this.bridge = bridge;
        this.command = command;
        this.uri = uri;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void run() {
        NTConnect sdk = bridge instanceof WebViewBridge current ? current.sdk : ((WebBridgeClient) bridge).connect;
        JSONObject result;
        try {
            result = bridge instanceof WebViewBridge current ? current.handleRequest(this.command, this.uri)
                    : ((WebBridgeClient) bridge).handleRequest(this.command, this.uri);
        } catch (Exception e) {
            Log.w("scid_sdk (java)", "Request failed: " + this.url, e);
            result = new JSONObject();
            try {
                result.put("ok", false);
                result.put("error", String.valueOf(e.getMessage()));
            } catch (Exception ignored) {
            }
        }
        // A request without a callback gets no answer.
        if (this.callback != null) {
            sdk.mainHandler.post(new DispatchRunnable(sdk, this.callback, result, 0));
        }
    }
}
