/*
 * Lets pages in the connect web view reach native account and storage operations by catching their
 * link navigations. shouldOverrideUrlLoading hands links with the custom scheme to a single
 * background thread as DeepLinkTask jobs. Links on the base page's scheme and host load in place,
 * and any other link goes to an outside app. handleRequest maps a command name and a link's query
 * parameters onto NTConnect calls. It answers with a JSON object whose ok flag reports success,
 * with optional data or error fields. Each finished page load posts a ConnectWebViewTask to the
 * connect object's main-thread handler.
 */
package app.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import udid.OpenUdidHolder;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import xyz.welnetec.connect.sdk.IdAccount;
import xyz.welnetec.connect.sdk.IdConfiguration;
import xyz.welnetec.connect.sdk.NTConnect;

public final class WebBridgeClient extends WebViewClient {
    public final NTConnect connect;
    public final ExecutorService executor;
    public final Uri baseUri;

    public WebBridgeClient(NTConnect connect) {
        this.connect = connect;
        // A single worker runs the submitted link tasks one at a time, in the order they were
        // queued, and keeps them off the UI thread.
        this.executor = Executors.newSingleThreadExecutor();
        // Parsed once so that each navigation only compares its scheme and host against this
        // value.
        this.baseUri = Uri.parse(NTConnect.webViewUrl);
    }

    /**
     * Fails fast once the native side is gone. Every branch returns the same reply object, which
     * starts as {"ok":true}. A command that matches no case falls out of the switch and throws.
     */
    public final JSONObject handleRequest(String command, Uri uri) throws Exception {
        if (!connect.active) {
            throw new IllegalStateException("Native object is destructed");
        }
        // The native handle is read only after the active check, and every native call below uses
        // this one value.
        final long n = connect.nativeHandle;
        JSONObject ok = new JSONObject();
        ok.put("ok", true);

        switch (command) {
            case "refreshProfile" -> {
                String handle = uri.getQueryParameter("handle");
                String imageRef = uri.getQueryParameter("image_ref");
                ProfileData profile = connect.ownProfile;
                // With no own profile loaded, the query values are dropped, but the reply is still
                // ok. Missing parameters set the fields to null.
                if (profile != null) {
                    profile.handle = handle;
                    profile.imageRef = imageRef;
                    connect.setOwnProfile(profile);
                }
                return ok;
            }
            case "bindAccount" -> {
                String email = uri.getQueryParameter("email");
                String token = uri.getQueryParameter("supercellidtoken");
                String bindToken = uri.getQueryParameter("bindtoken");
                boolean remember = uri.getBooleanQueryParameter("remember", false);
                // A missing parameter throws NullPointerException here, before any native call.
                // The checks run in the order bind token, then account token, then email.
                Objects.requireNonNull(bindToken);
                Objects.requireNonNull(token);
                Objects.requireNonNull(email);
                connect.bindAccount(n, bindToken, token, email, remember);
                // Blocks this thread until the native side queues a result for the bind. An empty
                // string means success. Any other text, for example "expired", gives
                // {"ok":false,"error":"expired"}.
                String result = connect.bindResultQueue.take();
                if (result.length() > 0) {
                    ok.put("ok", false);
                    ok.put("error", result);
                    return ok;
                }
                return ok;
            }
            case "forgetAccount" -> {
                String email = uri.getQueryParameter("email");
                String token = uri.getQueryParameter("supercellId");
                // Unlike bind and load, absent parameters are sent as empty strings instead of
                // failing.
                connect.forgetAccount(n,
                    token != null ? token : "",
                    email != null ? email : ""
                );
                return ok;
            }
            case "loadAccount" -> {
                String email = uri.getQueryParameter("email");
                String token = uri.getQueryParameter("supercellidtoken");
                // Per Android's rules, an absent parameter, "false" or "0" gives false, and any
                // other value gives true.
                boolean remember = uri.getBooleanQueryParameter("remember", false);
                Objects.requireNonNull(email);
                Objects.requireNonNull(token);
                connect.loadAccount(n, email, token, remember);
                return ok;
            }
            case "logOut" -> {
                connect.logOut(n);
                return ok;
            }
            case "setItem" -> {
                String key = uri.getQueryParameter("key");
                String value = uri.getQueryParameter("value");
                // A missing value stores null, which SharedPreferences treats as removing the key.
                connect.prefs.edit().putString(key, value).apply();
                return ok;
            }
            case "getItem" -> {
                String key = uri.getQueryParameter("key");
                String value = connect.prefs.getString(key, null);
                // A key with no stored value gets a bare {"ok":true} with no data field, so the
                // page has to test for the field.
                if (value != null) {
                    ok.put("data", value);
                    return ok;
                }
                return ok;
            }
            case "removeItem" -> {
                String key = uri.getQueryParameter("key");
                // Putting null into SharedPreferences removes the entry, so this deletes the key.
                connect.prefs.edit().putString(key, null).apply();
                return ok;
            }
            case "getConfig" -> {
                IdConfiguration config = connect.getConfig(n);
                JSONObject data = new JSONObject();
                data.put("Game", config.game);
                data.put("GameAccountToken", config.gameAccountToken);
                data.put("Locale", config.language);
                data.put("Environment", config.environment);
                data.put("DeviceType", Build.MODEL);
                data.put("PlatformName", "android");

                String openUdid = OpenUdidHolder.openUdid;
                if (openUdid != null) {
                    if (openUdid == null) {
                        Log.e("org/RaltaLio", "Initialisation isn't done");
                    }
                    data.put("OpenUDID", OpenUdidHolder.openUdid);
                }

                // Takes a copy of the shared extras map while holding its lock, so writers that
                // lock the same map cannot change it mid-copy.
                synchronized (NTConnect.configExtras) {
                    JSONObject extras = new JSONObject(NTConnect.configExtras);
                    data.put("Extras", extras);
                }

                // A failed package lookup throws NameNotFoundException, which propagates out of
                // handleRequest.
                String appVersion = connect.gameApp.getPackageManager().getPackageInfo(connect.gameApp.getPackageName(), 0).versionName;
                data.put("GameVersion", appVersion);

                JSONArray accounts = new JSONArray();
                // Each stored account becomes one {supercellId, email, token} entry, in the
                // iteration order of connect.accounts.
                for (IdAccount idAccount : connect.accounts) {
                    JSONObject idAccountData = new JSONObject();
                    idAccountData.put("supercellId", idAccount.supercellId);
                    idAccountData.put("email", idAccount.email);
                    idAccountData.put("token", idAccount.scidToken);
                    accounts.put(idAccountData);
                }

                data.put("AccountsArray", accounts);

                IdAccount currentAccount = connect.activeAccount;
                // With no active account, both CurrentAccount and the top-level token key are left
                // out of the reply.
                if (currentAccount != null) {
                    JSONObject currentAccountData = new JSONObject();
                    currentAccountData.put("supercellId", currentAccount.supercellId);
                    currentAccountData.put("email", currentAccount.email);
                    currentAccountData.put("token", currentAccount.scidToken);
                    data.put("CurrentAccount", currentAccountData);
                    data.put("SupercellIDToken", currentAccount.scidToken);
                }

                ok.put("data", data);
                return ok;
            }
        }
        throw new Exception("Unknown request :(");
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        final String scheme = uri.getScheme();
        final String host = uri.getHost();
        // Custom-scheme links need a host to be handled. The host, the callback parameter and the
        // full link are passed to the task. Returning true stops the WebView from loading the
        // link.
        if ("supercellid".equals(scheme) && host != null) {
            final String callback = uri.getQueryParameter("callback");
            executor.submit(new DeepLinkTask(this, host, uri, callback, url));
            return true;
        }
        final Uri base = baseUri;
        // Objects.equals handles a null scheme or host on either side. Returning false lets the
        // WebView itself load pages from the base site.
        if (Objects.equals(base.getScheme(), scheme) && Objects.equals(base.getHost(), host)) {
            return false;
        }
        try {
            // Any other link is offered to an outside app. If no app can handle it, the code falls
            // through to false, so the WebView loads it instead.
            connect.gameApp.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } catch (ActivityNotFoundException ignored) {
        }
        return false;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Runs for every finished page load, including redirects and reloads, and always on the
        // main handler.
        connect.mainHandler.post(new ConnectWebViewTask(connect, 0));
    }
}
