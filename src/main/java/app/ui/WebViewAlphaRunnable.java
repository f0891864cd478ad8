/*
 * Sets the alpha of TitanWebView's inner WebView to the stored value. The WebView must already
 * exist, or the call throws NullPointerException.
 */
package app.ui;

import com.sellerex.titan.TitanWebView;

public final class WebViewAlphaRunnable implements Runnable {
  public final TitanWebView webView;

  public final float value;

  public WebViewAlphaRunnable(TitanWebView webView, float value) {
    this.webView = webView;
    this.value = value;
  }

  @Override
  public final void run() {
    float value = this.value;
    webView.webView.setAlpha(value);
  }
}
