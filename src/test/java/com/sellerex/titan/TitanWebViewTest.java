/*
 * Exercises TitanWebView the way the engine calls it. It covers init, show with a position and
 * alpha, page loads, inline HTML, a JavaScript bridge, the navigation bar, hide and close, and the
 * error callbacks of TitanWebViewClient. ShadowWebView keeps no real history, so load pushes each
 * URL into it before loading. idle drains the main looper and the game thread, so work the view
 * posts is finished before each assert. start and idle are static, and the other test classes in
 * this package reuse them.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.ui.TitanWebViewClient;

import engine.Engine;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import welnetec.nulls.brawlstars.R;

@RunWith(RobolectricTestRunner.class)
public class TitanWebViewTest {
    /**
     * A fresh folder for each test, removed by JUnit afterwards; it holds the files served for
     * pages.example.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The started game activity, on which the engine calls these classes. */
    static GameApp start() {
        return Robolectric.buildActivity(com.sellerex.brawlstars.GameApp.class).setup().get();
    }

    @Before
    public void clearEngine() {
        // Engine.calls is static, so each test starts with no recorded calls.
        Engine.calls.clear();
    }

    static void idle(GameApp app) throws Exception {
        // The main looper runs first, since the view posts UI work there.
        shadowOf(Looper.getMainLooper()).idle();
        // get() blocks until the empty task has run on gameThread, so engine work queued earlier
        // on that executor has run too when it keeps submission order.
        app.gameThread.submit(() -> { }).get();
    }

    /** The test plays the browser: each page goes into the history as it loads. */
    static void load(TitanWebView titan, ShadowWebView browser, String url, GameApp app) throws Exception {
        // After the second load there are two entries, which is what makes canGoBack true and the
        // back button visible.
        browser.pushEntryToHistory(url);
        titan.loadURL(url);
        idle(app);
    }

    @Test
    public void engineShowsPagesWithBridgeAndNavigationBarThenClosesTheWebView() throws Exception {
        Path site = folder.newFolder().toPath();
        Files.createDirectories(site.resolve("pages.example"));
        Files.writeString(site.resolve("pages.example/first.html"), "<h1>First</h1>");
        server.Hosts.serve(site);
        GameApp app = start();

        TitanWebView titan = new TitanWebView();
        // A nonzero pointer, so close can be seen to reset it to 0.
        titan.setObjPtr(42L);
        titan.init(false, false, false, 0, "");
        // Left 10, top 20, width 300, height 400 and alpha 0.5, checked below against the layout
        // margins, size and view alpha.
        titan.show(10, 20, 300, 400, 0.5f);
        idle(app);
        WebView web = titan.webView;
        ShadowWebView browser = shadowOf(web);
        // The shadow runs the client's page callbacks only when asked, so the first load finishes
        // here.
        browser.performSuccessfulPageLoadClientCallbacks();
        FrameLayout.LayoutParams position = (FrameLayout.LayoutParams) web.getLayoutParams();
        assertTrue(titan.isVisible());
        assertEquals(List.of(10, 20, 300, 400), List.of(position.leftMargin, position.topMargin, position.width, position.height));
        assertEquals(0.5f, web.getAlpha(), 0f);

        load(titan, browser, "https://pages.example/first.html", app);
        // Reading the loaded URL back returns the served file, showing the page came from the
        // temporary site.
        try (InputStream page = new URL(browser.getLastLoadedUrl()).openStream()) {
            assertEquals("<h1>First</h1>", new String(page.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertTrue(Engine.callsOf("onPageStarted").contains("[https://pages.example/first.html]"));
        assertTrue(Engine.callsOf("onPageFinished").contains("[https://pages.example/first.html]"));

        titan.loadHTML("<p>Offline</p>");
        titan.registerBridgeFunction("buy");
        idle(app);
        assertEquals("<p>Offline</p>", browser.getLastLoadDataWithBaseURL().data);
        // The injected script names the function under window.bridge. The next line calls the
        // JavaScript interface as a page would, with a name, a JSON payload and callback id "7".
        // The engine gets the name and payload, and the answer is evaluated on
        // window.__bridgeCallbacks["7"].
        assertTrue(browser.getLastEvaluatedJavascript().contains("window.bridge['buy']"));
        ((TitanWebView) browser.getJavascriptInterface("TitanWebView")).postMessage("buy", "{\"item\":1}", "7");
        idle(app);
        assertEquals("[buy, {\"item\":1}]", Engine.callsOf("postMessage").get(0));
        assertTrue(browser.getLastEvaluatedJavascript().startsWith("window.__bridgeCallbacks[\"7\"]("));

        View bar = titan.navigationBarView;
        View back = bar.findViewById(R.id.titan_webview_nav_back);
        titan.setShowNavigationBar(true);
        idle(app);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Back stays hidden while there is nothing to go back to.
        assertEquals(View.GONE, back.getVisibility());
        load(titan, browser, "https://pages.example/second.html", app);
        assertTrue(titan.canGoBack());
        assertEquals(View.VISIBLE, back.getVisibility());
        // Back goes one page back in the browser, counted by getGoBackInvocations.
        back.performClick();
        bar.findViewById(R.id.titan_webview_nav_close).performClick();
        assertEquals(1, browser.getGoBackInvocations());
        // Close on the bar reaches the engine once as hideNative and once as onWebViewClosed.
        assertEquals(1, Engine.callsOf("hideNative").size());
        assertEquals(1, Engine.callsOf("onWebViewClosed").size());

        titan.hide();
        idle(app);
        assertFalse(titan.isVisible());
        titan.close();
        idle(app);
        // close loads about:blank, hides the parent of the web view and resets the object pointer
        // to 0.
        assertEquals("about:blank", browser.getLastLoadedUrl());
        assertEquals(View.GONE, ((View) web.getParent()).getVisibility());
        assertEquals(0L, titan.getObjPtr());
    }

    @Test
    public void pageErrorsReachTheEngineWithTheirUrl() throws Exception {
        GameApp app = start();
        TitanWebView titan = new TitanWebView();
        titan.init(false, false, false, 0, "");
        idle(app);
        TitanWebViewClient client = (TitanWebViewClient) shadowOf(titan.webView).getWebViewClient();
        // A dynamic proxy implements WebResourceRequest. Its boolean methods return false and
        // every other method returns the parsed URI, so the client reads the gone page as the
        // request URL.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : Uri.parse("https://pages.example/gone.html"));
        client.onReceivedHttpError(titan.webView, request, new WebResourceResponse("text/html", "UTF-8", 404, "Not Found", null, null));
        client.onReceivedError(titan.webView, request, new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        idle(app);
        // An HTTP error reports its reason phrase and a network error its description, each paired
        // with the request URL, in call order.
        assertEquals(List.of("[https://pages.example/gone.html, Not Found]", "[https://pages.example/gone.html, net::ERR_NAME_NOT_RESOLVED]"),
                Engine.callsOf("onReceivedError"));
    }
}
