/*
 * Runs one operation, chosen by the `action` code, on the WebView held inside a TitanWebView.
 * Codes 0–8 cover text zoom, hiding the view, clearing cookies, going back, clearing history, full
 * teardown, updating the navigation bar, a plain touch listener and reload. Any other code
 * installs a swipe-gesture touch listener.
 */
package app.web;

import android.view.GestureDetector;
import android.view.View;
import android.webkit.CookieManager;

import app.ui.GestureTouchListener;
import app.ui.SwipeGestureListener;
import app.ui.TouchListener;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;

public final class WebViewAction implements Runnable {
    /**
     * 0–8 select specific operations, and every other value falls to the swipe-listener default.
     */
    public final int action;
    public final TitanWebView webView;

    public WebViewAction(TitanWebView webView, int action) {
        this.action = action;
        this.webView = webView;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Undo the system font scale so page text keeps its size
                TitanWebView titanWebView = this.webView;
                // Scales the zoom down by the font scale. A fontScale of 1.3 gives 100 / 1.3 =
                // 76.9, which the cast truncates to 76, and a scale of 1.0 keeps 100.
                titanWebView.webView.getSettings().setTextZoom((int) (100.0d / titanWebView.webView.getContext().getResources().getConfiguration().fontScale));
                return;
            case 1:
                this.webView.webView.setVisibility(View.INVISIBLE);
                return;
            case 2:
                CookieManager cookieManager = CookieManager.getInstance();
                // Cookie removal completes asynchronously, and its result goes to the
                // CookieClearCallback. `flush` writes the cookie store to persistent storage.
                cookieManager.removeAllCookies(new CookieClearCallback(this.webView));
                cookieManager.flush();
                return;
            case 3:
                this.webView.webView.goBack();
                return;
            case 4:
                this.webView.webView.clearHistory();
                return;
            case 5:
                this.webView.webView.clearHistory();
                // `true` also clears the cache files on disk, not just the in-memory cache.
                this.webView.webView.clearCache(true);
                this.webView.webView.removeJavascriptInterface("TitanWebView");
                this.webView.webView.loadUrl("about:blank");
                this.webView.webView.freeMemory();
                ((View) this.webView.webView.getParent()).setVisibility(View.GONE);
                this.webView.objPtr = 0L;
                return;
            case 6:
                this.webView.updateNavigationBar();
                return;
            case 7:
                this.webView.webView.setOnTouchListener(new TouchListener(0));
                return;
            case 8:
                this.webView.webView.reload();
                return;
            default:
                // Every action code outside 0–8 ends up here.
                this.webView.webView.setOnTouchListener(new GestureTouchListener(new GestureDetector(GameApp.getInstance(), new SwipeGestureListener(this.webView))));
                return;
        }
    }
}
