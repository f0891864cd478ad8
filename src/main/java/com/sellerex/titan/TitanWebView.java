/*
 * Java side of a web view driven by native code through objPtr. Native code may call these methods
 * from any thread. Each view change is posted to a main-looper handler as a small task object, so
 * changes run in call order on the UI thread. The native methods carry page events back to the
 * native object. Bridge functions and values are kept in synchronized collections and injected
 * into the page as window.bridge entries through eval. JavaScript calls postMessage with a
 * callback id and gets the native reply through window.__bridgeCallbacks.
 */
package com.sellerex.titan;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import app.ui.WebViewAlphaRunnable;
import app.ui.WebViewSetupRunnable;
import app.web.WebViewAction;
import app.web.WebViewIntTask;
import app.web.WebViewMoveTask;
import app.web.WebViewShowTask;
import app.web.WebViewStringTask;

import welnetec.nulls.brawlstars.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class TitanWebView {
    /**
     * Bound to the main looper so posted tasks touch the WebView only on the UI thread.
     */
    public final Handler handler;
    /**
     * Wrapped as synchronized because they are changed by native callers, while JavaScript
     * interface methods run on a separate WebView thread.
     */
    public final Set<String> bridgeFunctions;
    public final Map<String, String> bridgeData;
    public boolean showNavigationBar;
    /**
     * Cached navigation state, so canGoBack can answer without touching the WebView from a non-UI
     * thread.
     */
    public boolean historyAvailable;
    public WebView webView;
    public long objPtr;
    /**
     * Stays null until setBackgroundColor is called.
     */
    public Integer backgroundColor;
    public View navigationBarView;

    public static void restoreOrientation() {
        GameApp activity = GameApp.getInstance();
        if (activity != null) {
            activity.setRequestedOrientation(activity.savedOrientation);
        }
    }

    /**
     * Touches views, so it must run on the UI thread. The back button shows only when both the bar
     * and history are available. For example, bar on with no history shows the bar without the
     * button, and bar off hides both.
     */
    public final void updateNavigationBar() {
        if (this.navigationBarView != null) {
            ImageView view = this.navigationBarView.findViewById(R.id.titan_webview_nav_back);
            if (this.showNavigationBar) {
                this.navigationBarView.setVisibility(View.VISIBLE);
            } else {
                this.navigationBarView.setVisibility(View.GONE);
            }
            if (this.showNavigationBar && this.historyAvailable) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public TitanWebView() {
        this.bridgeFunctions = Collections.synchronizedSet(new HashSet<>());
        this.bridgeData = Collections.synchronizedMap(new HashMap<>());
        this.handler = new Handler(Looper.getMainLooper());
    }

    public native boolean shouldOverrideUrlLoading(String url);

    public native void onWebViewClosed();

    public native String postMessage(String name, String params);

    public native void onCookiesDeleted();

    public native void hideNative();

    public native void onPageStarted(String url);

    public native void onPageFinished(String url);

    public native void onReceivedError(String url, String description);

    public native void onSwipeRight();

    public native void onNavigationBarTrailingAction();

    public long getObjPtr() {
        return this.objPtr;
    }

    public void setObjPtr(long objPtr) {
        this.objPtr = objPtr;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init(boolean debuggingEnabled, boolean z2, boolean z3, int i, String str) {
        handler.post(new WebViewSetupRunnable(this, debuggingEnabled, 1));
    }

    public void show(int x, int y, int width, int height, float alpha) {
        // The task takes alpha and size first and the position last, so the argument order differs
        // from this method's.
        handler.post(new WebViewShowTask(this, alpha, width, height, x, y));
    }

    @Deprecated
    public void show(int x, int y, int width, int height) {
        show(x, y, width, height, 1.0f);
    }

    public void hide() {
        handler.post(new WebViewAction(this, 1));
    }

    public void close() {
        handler.post(new WebViewAction(this, 5));
    }

    public void setTextZoom(int zoom) {
        handler.post(new WebViewIntTask(this, zoom, 1));
    }

    public void disableTextZoom() {
        handler.post(new WebViewAction(this, 0));
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setIgnoreTouches(boolean ignore) {
        if (ignore) {
            handler.post(new WebViewAction(this, 7));
        } else {
            // Turning off touch-ignoring just clears the touch listener on the UI thread.
            handler.post(() -> webView.setOnTouchListener(null));
        }
    }

    public void setTimeoutMs(int timeoutMs) {
        Log.w("TitanWebView", "Not implemented: setTimeout()");
    }

    public void setBackgroundColor(int color) {
        // Stored on the caller's thread before posting, so the value can be read before the posted
        // task runs.
        backgroundColor = Integer.valueOf(color);
        handler.post(new WebViewIntTask(this, color, 0));
    }

    public void setShowNavigationBar(boolean show) {
        // The field is set before the action is posted, so the queued task sees the new value.
        this.showNavigationBar = show;
        handler.post(new WebViewAction(this, 6));
    }

    public void setNavigationBarTrailingButton(String button) {
        Log.w("TitanWebView", "Not implemented: setNavigationBarTrailingButton('" + button + "')");
    }

    public void setTrackVisibleDisplayFrameEnabled(boolean enabled) {
        Log.w("TitanWebView", "Not implemented: setTrackVisibleDisplayFrameEnabled(" + enabled + ")");
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public void addSwipeRightRecognizer() {
        handler.post(new WebViewAction(this, 9));
    }

    public boolean isVisible() {
        return this.webView != null && this.webView.getVisibility() == View.VISIBLE;
    }

    public void loadURL(String url) {
        handler.post(new WebViewStringTask(this, url, 1));
    }

    public void loadURL(String url, String[] extras) {
        Log.w("TitanWebView", "loadURL() with additional array called: " + Arrays.toString(extras));
        loadURL(url);
    }

    public void loadHTML(String html) {
        handler.post(new WebViewStringTask(this, html, 2));
    }

    public void eval(String script) {
        handler.post(new WebViewStringTask(this, script, 0));
    }

    public void registerBridgeFunction(String name) {
        this.bridgeFunctions.add(name);
        // window.bridge is created if it is missing, then one async stub is added that forwards to
        // window.bridge.postMessage. For the name foo, the page gets window.bridge['foo'] = async
        // function(params = '') { return window.bridge.postMessage('foo', params); }. The name is
        // inserted raw inside single quotes.
        eval("window.bridge = window.bridge || {};" + String.format("window.bridge['%1$s'] = async function(params = '') { return window.bridge.postMessage('%1$s', params); };", name));
    }

    public void unregisterBridgeFunction(String name) {
        this.bridgeFunctions.remove(name);
        eval("window.bridge = window.bridge || {};" + String.format("delete window.bridge['%1$s'];", name));
    }

    public void registerBridgeData(String name, String value) {
        this.bridgeData.put(name, value);
        // The value is inserted as JavaScript source, not as a string. "42" sets a number, and a
        // JSON object text sets an object. The name is used with dot access, so it must be a valid
        // identifier.
        eval("window.bridge = window.bridge || {};" + String.format("window.bridge.%1$s = %2$s;", name, value));
    }

    public void unregisterBridgeData(String name) {
        this.bridgeData.remove(name);
        eval("window.bridge = window.bridge || {};" + String.format("delete window.bridge.%1$s;", name));
    }

    @JavascriptInterface
    public void postMessage(String name, String params, String callbackId) {
        Log.d("TitanWebView", "postMessage('" + name + "', '" + params + "', '" + callbackId + "')");
        // String.valueOf turns a null into the text "null". JSONObject.quote then makes both
        // values into quoted, escaped JavaScript string literals.
        String callbackLiteral = JSONObject.quote(String.valueOf(callbackId));
        // The native handler runs synchronously on the JavaScript bridge thread, and the reply is
        // always delivered as a string.
        String resultLiteral = JSONObject.quote(String.valueOf(postMessage(name, params)));
        // The callback is invoked on the UI thread and then deleted, so each callback id fires at
        // most once. With id "7" and reply ok, the page runs window.__bridgeCallbacks["7"]("ok")
        // and then removes that entry.
        eval(String.format("window.__bridgeCallbacks[%1$s](%2$s);delete window.__bridgeCallbacks[%1$s];", callbackLiteral, resultLiteral));
    }

    public void setAlpha(float alpha) {
        handler.post(new WebViewAlphaRunnable(this, alpha));
    }

    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void moveView(float fromX, float fromY, float toX, float toY, float f5, float f6, float duration, boolean hide) {
        // The task receives the x pair before the y pair, unlike this method's argument order.
        handler.post(new WebViewMoveTask(this, fromX, toX, fromY, toY, duration, hide));
    }

    public void reload() {
        handler.post(new WebViewAction(this, 8));
    }

    public boolean canGoBack() {
        // Returns the cached flag instead of asking the WebView, so it is safe to call from any
        // thread.
        return this.historyAvailable;
    }

    public void goBack() {
        handler.post(new WebViewAction(this, 3));
    }

    public void clearHistory() {
        handler.post(new WebViewAction(this, 4));
    }

    public void deleteCookies() {
        handler.post(new WebViewAction(this, 2));
    }

    public String decodeURL(String url) {
        try {
            // Decodes as form data, so "a%20b+c" becomes "a b c". A malformed escape such as "%zz"
            // throws IllegalArgumentException, which is logged and yields an empty string.
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException unused) {
            Log.w("TitanWebView", "decodeURL() invoked with invalid param: " + url);
            return "";
        }
    }
}
