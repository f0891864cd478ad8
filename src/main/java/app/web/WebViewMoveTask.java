package app.web;

import android.view.View;
import android.view.animation.TranslateAnimation;

import app.ui.WebViewAnimationListener;

import com.sellerex.titan.TitanWebView;

/**
 * Slides the WebView's container from one offset to another; with hide set it is hidden at the end.
 */
public final class WebViewMoveTask implements Runnable {
    public final TitanWebView webView;
    public final float fromX;
    public final float toX;
    public final float fromY;
    public final float toY;
    public final float duration;
    public final boolean hide;

    public WebViewMoveTask(TitanWebView webView, float fromX, float toX, float fromY, float toY, float duration, boolean hide) {
        this.webView = webView;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.duration = duration;
        this.hide = hide;
    }

    @Override
    public final void run() {
        TranslateAnimation animation = new TranslateAnimation(this.fromX, this.toX, this.fromY, this.toY);
        // The engine gives the duration in seconds.
        animation.setDuration((long) (this.duration * 1000.0f));
        animation.setFillAfter(true);
        animation.setAnimationListener(new WebViewAnimationListener(this.webView, this.hide));
        ((View) this.webView.webView.getParent()).startAnimation(animation);
    }
}
