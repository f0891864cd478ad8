// Stand-in for the engine's use of the connect SDK (scid_sdk, not rebuilt): a game activity on
// which the engine creates NTConnect and calls it, and the browser of its web view.
package engine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellerex.titan.GameApp;

import app.natives.Natives;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowWebView;

import xyz.welnetec.connect.sdk.NTConnect;

/**
 * Run with -Dstart.activity=engine.ConnectGame and -Dengine.connect naming the engine's calls in
 * order, one every 500 ms, separated by ';': "new" creates NTConnect, "name:arg,arg" calls its
 * method of that name, "page" browses the page the window shows (see {@link #browse}).
 */
public class ConnectGame extends GameApp {
    public static NTConnect connect;

    public ConnectGame() {
        super(new Natives());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String script = System.getProperty("engine.connect");
        if (script != null) {
            String[] steps = script.split(";");
            for (int i = 0; i < steps.length; i++) {
                String step = steps[i];
                handler.postDelayed(() -> step(step), 500L * i + 1);
            }
        }
    }

    static void step(String step) {
        System.out.println("engine -> " + step);
        try {
            if (step.equals("new")) {
                connect = new NTConnect(1);
            } else if (step.equals("page")) {
                new Thread(() -> {
                    try {
                        browse(connect).forEach(answer -> System.out.println("page <- " + answer));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            } else {
                String[] parts = step.split(":", 2);
                String[] args = parts.length > 1 ? parts[1].split(",", -1) : new String[0];
                for (Method method : NTConnect.class.getMethods()) {
                    if (method.getName().equals(parts[0]) && method.getParameterCount() == args.length) {
                        Class<?>[] types = method.getParameterTypes();
                        Object[] values = new Object[args.length];
                        for (int i = 0; i < args.length; i++) {
                            values[i] = types[i] == int.class ? Integer.valueOf(args[i])
                                    : types[i] == boolean.class ? Boolean.valueOf(args[i]) : args[i];
                        }
                        method.invoke(Modifier.isStatic(method.getModifiers()) ? null : connect, values);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(step, e);
        }
    }

    /**
     * Does what the web view's browser does with the page the window shows: loads it from the
     * server, reports it finished, then follows its supercellid: links in turn. Returns the
     * script the app loaded in answer to each.
     */
    public static List<String> browse(NTConnect connect) throws Exception {
        WebView webView = connect.webView;
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        System.out.println("page: " + url + ", " + page.length() + " characters");
        WebViewClient client = shadow.getWebViewClient();
        client.onPageFinished(webView, url);
        List<String> answers = new ArrayList<>();
        Matcher links = Pattern.compile("supercellid://[^\"]+").matcher(page);
        while (links.find()) {
            String last = shadow.getLastLoadedUrl();
            client.shouldOverrideUrlLoading(webView, links.group().replace("&amp;", "&"));
            long end = System.currentTimeMillis() + 5000;
            while (Objects.equals(last, shadow.getLastLoadedUrl()) && System.currentTimeMillis() < end) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    shadowOf(Looper.getMainLooper()).idle();
                }
                Thread.sleep(10);
            }
            answers.add(shadow.getLastLoadedUrl());
        }
        return answers;
    }
}
