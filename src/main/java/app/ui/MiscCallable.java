/*
 * Callable with three jobs selected by kind, each casting target to the type it needs. Kind 0
 * reads the first clipboard item as text. Kind 1 fetches a JSON document from a URI and returns
 * its integer "selection". Any other kind refreshes a cached host name.
 */
package app.ui;

import android.content.ClipboardManager;
import android.content.Context;

import com.sellerex.titan.GameApp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import util.IoUtils;

public final class MiscCallable implements Callable {
  public final int kind;

  public final Object target;

  public MiscCallable(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object call() throws IOException, JSONException {
    switch(this.kind) {
      case 0: {
        Context context = (GameApp)target;
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stays null when there is no clipboard service, no primary clip or an empty clip.
        // Objects.toString keeps a null item text as null.
        String text = null;
        if(clipboard != null) {
          boolean hasClip = clipboard.hasPrimaryClip();
          if(hasClip) {
            if(clipboard.getPrimaryClip().getItemCount() > 0) {
              return Objects.toString(clipboard.getPrimaryClip().getItemAt(0).getText(), null);
            }
          }
        }

        return text;
      }

      case 1: {
        HttpURLConnection conn = (HttpURLConnection)((URI)target).toURL().openConnection();
        // Both timeouts are 2000 ms; a timeout surfaces as an IOException thrown from call.
        conn.setConnectTimeout(2000);
        conn.setReadTimeout(2000);
        // Try-with-resources closes the stream even when reading or JSON parsing fails.
        try(InputStream inputStream = conn.getInputStream()) {
          String body = IoUtils.readText(inputStream);
          JSONObject json = new JSONObject(body);
          // Throws JSONException when the key is missing or its value is not a number.
          return json.getInt("selection");
        }
      }

      default: {
        // refreshes the cached local host name and its expiry time
        io.sentry.j0_2 hostnameCache = (io.sentry.j0_2)target;

        try {
          hostnameCache.e.getClass();
          hostnameCache.b = InetAddress.getLocalHost().getCanonicalHostName();
          // The expiry is the current time plus field a.
          hostnameCache.c = System.currentTimeMillis() + hostnameCache.a;
        }

        finally {
          // Reset in finally, so it is cleared even when the host lookup throws.
          hostnameCache.d.set(false);
        }

        return null;
      }
    }
  }
}
