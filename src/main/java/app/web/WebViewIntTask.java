package app.web;

import com.sellerex.titan.TitanWebView;

/**
 * Applies an int setting to the WebView: kind 0 the background color, 1 the text zoom.
 */
public final class WebViewIntTask implements Runnable {
    public final TitanWebView webView;
    public final int value;
    public final int kind;

    public WebViewIntTask(TitanWebView webView, int value, int kind) {
        this.webView = webView;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            // Before init the color waits in backgroundColor; init applies it.
            if (this.webView.webView != null) {
                this.webView.webView.setBackgroundColor(this.value);
            }
            return;
        }
        this.webView.webView.getSettings().setTextZoom(this.value);
    }
}
