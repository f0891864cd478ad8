package app.web;

import com.sellerex.titan.TitanWebView;

/**
 * Hands a string to the WebView: kind 0 runs it as JavaScript, 1 loads it as a URL, 2 shows it as HTML.
 */
public final class WebViewStringTask implements Runnable {
    public final TitanWebView webView;
    public final String value;
    public final int kind;

    public WebViewStringTask(TitanWebView webView, String value, int kind) {
        this.webView = webView;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.webView.webView.evaluateJavascript(this.value, null);
                return;
            case 1:
                this.webView.webView.loadUrl(this.value);
                return;
            default:
                this.webView.webView.loadDataWithBaseURL(null, this.value, "text/html", "UTF-8", null);
                return;
        }
    }
}
