package app.web;

import android.view.View;
import android.widget.FrameLayout;

import com.sellerex.titan.TitanWebView;

/**
 * Shows the WebView at x, y with the given size and alpha.
 */
public final class WebViewShowTask implements Runnable {
    public final TitanWebView webView;
    public final float alpha;
    public final int width;
    public final int height;
    public final int x;
    public final int y;

    public WebViewShowTask(TitanWebView webView, float alpha, int width, int height, int x, int y) {
        this.webView = webView;
        this.alpha = alpha;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.width, this.height);
        params.leftMargin = this.x;
        params.topMargin = this.y;
        this.webView.webView.setLayoutParams(params);
        this.webView.webView.setAlpha(this.alpha);
        // close() hides the container, so showing again brings it back too.
        ((View) this.webView.webView.getParent()).setVisibility(View.VISIBLE);
        this.webView.webView.setVisibility(View.VISIBLE);
        this.webView.updateNavigationBar();
    }
}
