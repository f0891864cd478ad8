// Stand-in for the native side of com.sellerex.titan.TitanWebView (the engine, not rebuilt).
package engine;

import com.sellerex.titan.TitanWebView;

import java.util.Map;

import org.json.JSONObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TitanWebView.class)
public class ShadowTitanWebView {
    @Implementation
    protected boolean shouldOverrideUrlLoading(String url) {
        Engine.record("shouldOverrideUrlLoading", url);
        return false;
    }

    @Implementation
    protected void onWebViewClosed() {
        Engine.record("onWebViewClosed");
    }

    /** Answers a bridge call with its name and parameters, as a JSON object. */
    @Implementation
    protected String postMessage(String name, String params) {
        Engine.record("postMessage", name, params);
        return new JSONObject(Map.of("name", name, "params", params)).toString();
    }

    @Implementation
    protected void onCookiesDeleted() {
        Engine.record("onCookiesDeleted");
    }

    @Implementation
    protected void hideNative() {
        Engine.record("hideNative");
    }

    @Implementation
    protected void onPageStarted(String url) {
        Engine.record("onPageStarted", url);
    }

    @Implementation
    protected void onPageFinished(String url) {
        Engine.record("onPageFinished", url);
    }

    @Implementation
    protected void onReceivedError(String url, String description) {
        Engine.record("onReceivedError", url, description);
    }

    @Implementation
    protected void onSwipeRight() {
        Engine.record("onSwipeRight");
    }

    @Implementation
    protected void onNavigationBarTrailingAction() {
        Engine.record("onNavigationBarTrailingAction");
    }
}
