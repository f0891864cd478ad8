/*
 * Kind 0 sets keep-screen-on on the game surface view. Any other kind builds TitanWebView's
 * WebView the first time it runs. A full-screen container is added to the activity window, and a
 * hidden, transparent WebView is put in it with JavaScript, DOM storage and file access enabled.
 * The WebView gets a client and a JavaScript bridge, and a navigation bar with close and back
 * buttons is placed above it. The flag then enables remote debugging.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;

import welnetec.nulls.brawlstars.R;

public final class WebViewSetupRunnable implements Runnable {
  public final int kind;

  public final Object target;

  public final boolean flag;

  public WebViewSetupRunnable(Object target, boolean flag, int kind) {
    this.kind = kind;
    this.target = target;
    this.flag = flag;
  }

  @Override
  public final void run() {
    boolean flag = this.flag;
    Object target = this.target;
    switch(this.kind) {
      case 0: {
        GameSurfaceView surfaceView = (GameSurfaceView)target;
        surfaceView.setKeepScreenOn(flag);
        break;
      }

      default: {
        TitanWebView webView = (TitanWebView)target;
        // The view is built only while it is null, so later runs do nothing and their flag is
        // ignored.
        if(webView.webView == null) {
          Activity instance = GameApp.getInstance();

          FrameLayout layout = new FrameLayout(instance);
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
          // Forces left-to-right layout in the container whatever the locale.
          layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
          instance.getWindow().addContentView(layout, params);

          webView.webView = new WebView(instance);
          // The WebView starts invisible at alpha 0 and appears only when its visibility and alpha
          // are changed later, as WebViewAlphaRunnable does for alpha.
          webView.webView.setVisibility(View.INVISIBLE);
          webView.webView.setBackgroundColor(Color.TRANSPARENT);
          webView.webView.setAlpha(0);

          WebSettings settings = webView.webView.getSettings();
          settings.setJavaScriptEnabled(true);
          settings.setDomStorageEnabled(true);
          settings.setAllowFileAccess(true);
          webView.webView.setWebViewClient(new TitanWebViewClient(webView));
          // Page scripts reach the TitanWebView object under the name "TitanWebView"; on API 17
          // and later only its @JavascriptInterface methods are exposed.
          webView.webView.addJavascriptInterface(webView, "TitanWebView");
          layout.addView(webView.webView);

          // A stored background colour replaces the transparent default.
          if(webView.backgroundColor != null) {
            webView.webView.setBackgroundColor(webView.backgroundColor);
          }

          LayoutInflater inflater = LayoutInflater.from(instance);
          // Inflated against the container for layout parameters but attached by hand after the
          // WebView, so the bar draws on top of it.
          View navBar = inflater.inflate(R.layout.titan_webview_nav_bar, layout, false);
          ImageView navClose = (ImageView)navBar.findViewById(R.id.titan_webview_nav_close);
          navClose.setOnClickListener(new WebNavClickListener(webView, 0));
          ImageView navBack = (ImageView)navBar.findViewById(R.id.titan_webview_nav_back);
          navBack.setOnClickListener(new WebNavClickListener(webView, 1));
          webView.navigationBarView = navBar;
          layout.addView(navBar);

          if(flag) {
            // This setting is process-wide and covers every WebView; the code here only turns it
            // on, never off.
            WebView.setWebContentsDebuggingEnabled(true);
          }

          // Runs after navigationBarView is assigned, so the update sees the new bar.
          webView.updateNavigationBar();
        }

        break;
      }
    }
  }
}
