/*
 * Only the end of the animation does anything, and only when hideOnEnd is set. It then hides the
 * WebView and its parent container and queues a SpaceTask of kind 1 on the game thread.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;

public final class WebViewAnimationListener implements Animation.AnimationListener {
  public final TitanWebView webView;

  public final boolean hideOnEnd;

  public WebViewAnimationListener(TitanWebView webView, boolean hideOnEnd) {
    this.webView = webView;
    this.hideOnEnd = hideOnEnd;
  }

  @Override
  public final void onAnimationEnd(android.view.animation.Animation animation) {
    if(hideOnEnd) {
      webView.webView.setVisibility(View.GONE);
      // In the setup runnable, the parent is the container FrameLayout, so hiding it also hides
      // the navigation bar inside it.
      View parent = (View)webView.webView.getParent();
      parent.setVisibility(View.GONE);

      GameApp instance = GameApp.getInstance();
      instance.runOnGameThread(
        new SpaceTask(1, this));
    }
  }

  @Override
  public final void onAnimationRepeat(android.view.animation.Animation animation) {}

  @Override
  public final void onAnimationStart(android.view.animation.Animation animation) {}
}
