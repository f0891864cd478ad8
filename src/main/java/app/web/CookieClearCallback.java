package app.web;

import android.webkit.ValueCallback;

import com.sellerex.titan.TitanWebView;

/**
 * Tells the engine that the WebView's cookies are deleted.
 */
public final class CookieClearCallback implements ValueCallback<Boolean> {
    public final TitanWebView webView;

    public CookieClearCallback(TitanWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onReceiveValue(Boolean removed) {
        this.webView.onCookiesDeleted();
    }
}
