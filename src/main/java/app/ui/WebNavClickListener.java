/*
 * Click handler for the web view's navigation bar buttons. Kind 0 closes the view: it hides it and
 * then reports the close. Any other kind goes back one page in history, and does nothing when
 * there is no WebView or no history.
 */
package app.ui;

import android.view.View;
import android.webkit.WebView;

import com.sellerex.titan.TitanWebView;

public final class WebNavClickListener implements View.OnClickListener {
  public final int kind;

  public final TitanWebView webView;

  public WebNavClickListener(TitanWebView webView, int kind) {
      this.kind = kind;
      this.webView = webView;
  }

  @Override
  public final void onClick(View v) {
    switch(this.kind) {
        case 0: {
            webView.hideNative();
            webView.onWebViewClosed();
            return;
        }

        default: {
            WebView view = webView.webView;
            if(view != null) {
                if(view.canGoBack()) {
                    view.goBack();
                }
            }
        }
    }
  }
}
