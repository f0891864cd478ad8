/*
 * Forwards WebView page events to tasks that act on TitanWebView. Page-finished work is posted to
 * the UI thread. Page-started and both error callbacks go to the game thread. URL override
 * decisions are delegated to TitanWebView.
 */
package app.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bridge.DispatchRunnable;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;

import tasks.TargetPayloadTask;

public final class TitanWebViewClient extends WebViewClient {
  public final TitanWebView webView;

  public TitanWebViewClient(TitanWebView webView) {
    this.webView = webView;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    GameApp instance = GameApp.getInstance();
    // DispatchRunnable kind 4 carries the WebView and the URL.
    Runnable task = new DispatchRunnable(this, view, url, 4);
    instance.runOnUiThread(task);
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
    super.onPageStarted(view, url, bitmap);

    GameApp instance = GameApp.getInstance();
    // TargetPayloadTask kind 6 carries only the URL.
    Runnable task = new TargetPayloadTask(this, url, 6);
    instance.runOnGameThread(task);
  }

  @Override
  public final void onReceivedError(WebView view, android.webkit.WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    Uri url = request.getUrl();
    CharSequence description = error.getDescription();

    GameApp instance = GameApp.getInstance();
    // Resource errors and HTTP errors both use kind 3 with the URL and a text, so the receiver
    // cannot tell them apart by kind.
    Runnable task = new DispatchRunnable(this, url, description, 3);
    instance.runOnGameThread(task);
  }

  @Override
  public final void onReceivedHttpError(WebView view, android.webkit.WebResourceRequest request, WebResourceResponse response) {
    super.onReceivedHttpError(view, request, response);
    Uri url = request.getUrl();
    CharSequence phrase = response.getReasonPhrase();

    GameApp instance = GameApp.getInstance();
    // Here the text is the HTTP reason phrase rather than an error description.
    Runnable task = new DispatchRunnable(this, url, phrase, 3);
    instance.runOnGameThread(task);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    super.shouldOverrideUrlLoading(view, url);
    // The superclass result is discarded; returning true cancels the load under the WebViewClient
    // contract.
    return webView.shouldOverrideUrlLoading(url);
  }
}
