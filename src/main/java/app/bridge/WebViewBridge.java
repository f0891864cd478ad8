package app.bridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import xyz.welnetec.connect.sdk.IdAccount;
import xyz.welnetec.connect.sdk.IdConfiguration;
import xyz.welnetec.connect.sdk.NTConnect;

public final class WebViewBridge extends WebViewClient {
  public final ExecutorService executor = Executors.newSingleThreadExecutor();

  public final NTConnect sdk;
  public final Uri baseUri;

  public WebViewBridge(NTConnect sdk) {
    this.sdk = sdk;
    this.baseUri = Uri.parse(NTConnect.webViewUrl);
  }

  public final JSONObject handleRequest(String command, Uri uri) throws Exception {
    if (!sdk.active) throw new IllegalStateException("Native object is destructed");
    final long nativeHandle = sdk.nativeHandle;

    JSONObject data = new JSONObject();
    data.put("ok", true);

    switch (command) {
      case "bindAccount":
        {
          final String email = uri.getQueryParameter("email");
          final String scidToken = uri.getQueryParameter("supercellidtoken");
          final String token = uri.getQueryParameter("bindtoken");
          final boolean remember = uri.getBooleanQueryParameter("remember", false);
          Objects.requireNonNull(token);
          Objects.requireNonNull(scidToken);
          Objects.requireNonNull(email);

          NTConnect.bindAccount(nativeHandle, token, scidToken, email, remember);

          // wait for the bind result; a non-empty string is an error message
          String result = sdk.bindResultQueue.take();
          if (result.length() > 0) {
            data.put("ok", false);
            data.put("error", result);
            return data;
          }
          break;
        }

      case "loadAccount":
        {
          final String email = uri.getQueryParameter("email");
          final String scidToken = uri.getQueryParameter("supercellidtoken");
          final boolean remember = uri.getBooleanQueryParameter("remember", false);
          Objects.requireNonNull(email);
          Objects.requireNonNull(scidToken);

          NTConnect.loadAccount(nativeHandle, email, scidToken, remember);
          break;
        }

      case "logOut":
        NTConnect.logOut(nativeHandle);
        break;

      case "forgetAccount":
        {
          final String supercellId = uri.getQueryParameter("supercellId");
          final String email = uri.getQueryParameter("email");
          NTConnect.forgetAccount(nativeHandle, supercellId == null ? "" : supercellId, email == null ? "" : email);
          break;
        }

      case "refreshProfile":
        {
          final String handle = uri.getQueryParameter("handle");
          final String imageRef = uri.getQueryParameter("image_ref");

          ProfileData ownProfile = sdk.ownProfile;
          if (ownProfile != null) {
            ownProfile.handle = handle;
            ownProfile.imageRef = imageRef;
            sdk.setOwnProfile(ownProfile);
          }
          break;
        }

      case "getConfig":
        {
          final IdConfiguration config = NTConnect.getConfig(nativeHandle);
          JSONObject cfg = new JSONObject();
          cfg.put("Game", config.game);
          cfg.put("GameAccountToken", config.gameAccountToken);
          cfg.put("Locale", config.language);
          cfg.put("Environment", config.environment);
          cfg.put("DeviceType", android.os.Build.MODEL);
          cfg.put("PlatformName", "android");

          // note: these are mutable, hence must be synchronized
          synchronized (NTConnect.configExtras) {
            cfg.put("Extras", new JSONObject(NTConnect.configExtras));
          }

          // put the game's current version
          final Context context = sdk.gameApp;
          final PackageManager pm = context.getPackageManager();
          final PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
          cfg.put("GameVersion", pi.versionName);

          // put a list of all saved accounts
          JSONArray accounts = new JSONArray();
          for (IdAccount account : sdk.accounts) {
            JSONObject obj = new JSONObject();
            obj.put("supercellId", account.supercellId);
            obj.put("email", account.email);
            obj.put("token", account.scidToken);
            accounts.put(obj);
          }
          cfg.put("AccountsArray", accounts);

          // put the current active account, if one exists
          IdAccount acc = sdk.activeAccount;
          if (acc != null) {
            JSONObject obj = new JSONObject();
            obj.put("supercellId", acc.supercellId);
            obj.put("email", acc.email);
            obj.put("token", acc.scidToken);
            cfg.put("CurrentAccount", obj);

            cfg.put("SupercellIDToken", acc.scidToken);
          }

          data.put("data", cfg);
          break;
        }

      case "getItem":
        {
          final String key = uri.getQueryParameter("key");
          String str = sdk.prefs.getString(key, null);
          if (str != null) data.put("data", str);
          break;
        }

      case "setItem":
        {
          final String key = uri.getQueryParameter("key");
          final String val = uri.getQueryParameter("value");
          sdk.prefs.edit().putString(key, val).apply();
          break;
        }

      case "removeItem":
        {
          final String key = uri.getQueryParameter("key");
          sdk.prefs.edit().putString(key, null).apply();
          break;
        }

      default:
        throw new Exception("Unknown request :(");
    }

    return data;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    sdk.mainHandler.post(new ConnectWebViewTask(sdk, 0));
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    final Uri uri = Uri.parse(url);
    final String scheme = uri.getScheme();
    final String command = uri.getHost();
    if ("supercellid".equals(scheme) && command != null) {
      // get the callback
      final String callback = uri.getQueryParameter("callback");

      // submit task to executor
      DeepLinkTask task = new DeepLinkTask(this, command, uri, callback, url);
      executor.submit(task);

      // override url
      return true;
    }

    // links leaving the base site are opened in an external app
    if (!Objects.equals(baseUri.getScheme(), scheme)
        || !Objects.equals(baseUri.getHost(), command)) {
      try {
        sdk.gameApp.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
      } catch (ActivityNotFoundException ign) {
        // no app can handle it, let the WebView load it
      }
    }

    return false;
  }
}
