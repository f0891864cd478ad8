/*
 * A Callable that does one of three jobs chosen by `mode`, casting `payload` to the type that job
 * needs. Mode 0 returns the primary clipboard's first item as a String, or null. Mode 1 fetches a
 * JSON document from a URI and returns its integer "selection". Any other mode refreshes the
 * host-name fields of a `j0_2` and returns null. Errors reach the caller as IOException or
 * JSONException.
 */
package app.web;

import android.content.ClipboardManager;
import android.content.Context;

import com.sellerex.titan.GameApp;

import util.IoUtils;
import io.sentry.j0_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultTask implements Callable {
    public final int mode;
    public final Object payload;

    public ResultTask(int i, Object obj) {
        this.mode = i;
        this.payload = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, JSONException {
        int i = this.mode;
        // Stays null, and it is returned for every case that has no text.
        String str = null;
        if (i == 0) {
            // Reads the first clipboard item as text
            Context context = (GameApp) this.payload;
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
            // A missing manager, no primary clip or an empty clip all yield null.
            if (clipboardManager == null || !clipboardManager.hasPrimaryClip()
                    || clipboardManager.getPrimaryClip().getItemCount() <= 0) {
                return str;
            }
            CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
            // Non-text clips (for example URIs or intents) carry no text
            return text != null ? text.toString() : str;
        }
        if (i == 1) {
            // Fetches a JSON document and returns its "selection" value
            URL url = ((URI) this.payload).toURL();
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // Short 2 s limits, and a timeout reaches the caller as IOException.
            httpURLConnection.setConnectTimeout(2000);
            httpURLConnection.setReadTimeout(2000);
            InputStream inputStream = httpURLConnection.getInputStream();
            try {
                // The body is decoded as UTF-8, so `{"selection": 3}` yields Integer 3. A missing
                // or non-numeric key throws JSONException, and the stream is still closed by the
                // catch.
                Integer valueOf = Integer.valueOf(new JSONObject(new String(IoUtils.readFully(inputStream), StandardCharsets.UTF_8)).getInt("selection"));
                inputStream.close();
                return valueOf;
            } catch (Throwable th) {
                try {
                    inputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        }
        // Refreshes the cached local host name and its expiry time
        j0_2 hostnameCache = (j0_2) this.payload;
        try {
            hostnameCache.e.getClass();
            hostnameCache.b = InetAddress.getLocalHost().getCanonicalHostName();
            // `c` becomes the current time in milliseconds plus `a`.
            hostnameCache.c = System.currentTimeMillis() + hostnameCache.a;
            return null;
        } finally {
            // `d` is set back to false whether the lookup succeeds or throws.
            hostnameCache.d.set(false);
        }
    }
}
