package app.bridge;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.view.Window;

import io.sentry.ILogger;
import io.sentry.android.core.i0_2;
import io.sentry.x4;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import net.ConnectRequestRunner;

import xyz.welnetec.connect.sdk.NTConnect;

public final class DispatchTask implements Runnable {
  public final int type;
  public final Object item1;
  public final Object item2;
  public final Object item3;
  public final Object item4;

  public DispatchTask(Object item1, Object item2, Object item3, Object item4, int type) {
    this.type = type;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
  }

  @Override
  public final void run() {
    switch (type) {

        // fetch a player profile and hand it to the callback
      case 0:
        {
          final String[] keys = new String[2];
          final ConnectRequestRunner assets = (ConnectRequestRunner) item1;
          final String key = (String) item2;
          final LookupType lookupType = (LookupType) item3;
          final ResultCallback callback = (ResultCallback) item4;
          final ProfileData profile;
          try {
            final String profilesUrl = NTConnect.profilesUrl;
            keys[0] = (String) assets.game;
            keys[1] = key;
            final String query =
                ConnectRequestRunner.buildUrl(
                    profilesUrl, keys, new String[] {"lookup_type"}, new Object[] {lookupType});
            try (InputStream is = ConnectRequestRunner.openConnection(query, "GET").getInputStream()) {
              ByteArrayOutputStream baos = new ByteArrayOutputStream();
              byte[] buf = new byte[1024];
              int count;
              while ((count = is.read(buf)) > 0) baos.write(buf, 0, count);
              JSONObject obj = new JSONObject(new String(baos.toByteArray(), "UTF-8"));
              profile = new ProfileData();
              profile.accountId = obj.getString("account_id");
              profile.handle = obj.getString("handle");
              profile.imageRef = obj.getString("image_ref");
              profile.gameAccountId = obj.getString("game_account_id");
              profile.deeplink = obj.optString("request_friend_deeplink");
              profile.blockFriends = obj.optBoolean("block_friends");
              profile.publicLink = obj.optString("profile_link");
            }
            if (!Thread.currentThread().isInterrupted()) {
              callback.accept(profile);
            }
          } catch (Exception ex) {
            Log.w("scid_sdk (java)", "Could not get player profile of " + lookupType + " = " + key, ex);
            if (!Thread.currentThread().isInterrupted()) {
              callback.accept(null);
            }
          }
          break;
        }

        // restore the window callback once the decor view exists
      case 1:
        {
          final Window window = (Window) item1;
          final Window.Callback wnd = (Window.Callback) item2;
          final Runnable runnable = (Runnable) item3;
          final i0_2 deb = (i0_2) item4;
          final View decr = window.peekDecorView();

          if (decr != null) {
            window.setCallback(wnd);
            io.sentry.android.core.internal.util.j_2.b(decr, runnable, deb);
          }

          break;
        }

        // draw the view onto the screenshot canvas
      default:
        {
          final ILogger logger = (ILogger) item3;
          final CountDownLatch latch = (CountDownLatch) item4;
          try {
            ((View) item1).draw((Canvas) item2);
          } catch (Throwable ignored) {
            logger.s(x4.ERROR, "Taking screenshot failed (view.draw).", ignored);
          } finally {
            latch.countDown();
          }
          break;
        }
    }
  }
}
