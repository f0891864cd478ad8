/*
 * Bundles a kind code and three untyped slots so that one Runnable class can carry many unrelated
 * deferred jobs, which run executes by branching on the kind. Each constructor fills the slots in
 * a fixed order. Run casts the slots back to the types that kind expects, so a mismatch between
 * constructor arguments and kind shows up only as a ClassCastException when the job runs. The jobs
 * cover calling JavaScript in a web view, posting a profile update, decoding a remote image,
 * relaying web view events, applying a cached keyboard font, running tasks, storing trace data,
 * handling an intent and scheduling a transport event.
 */
package app.bridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;
import com.sellerex.titan.VirtualKeyboardHandler;

import app.ui.TitanWebViewClient;
import app.ui.VirtualKeyboardDialog;
import app.util.KindHolder;

import io.sentry.e6;
import io.sentry.g6;
import io.sentry.n3_2;
import io.sentry.t5;
import io.sentry.x4;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Objects;
import java.util.logging.Logger;

import org.json.JSONObject;

import service.IntentHandler;
import net.ConnectRequestRunner;

import xyz.welnetec.connect.sdk.NTConnect;

/* Runs one of several deferred tasks; the task is chosen by kind and works on the three stored objects. */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run: 0 through 9 are explicit cases, and any other value falls to the
     * default branch.
     */
    public final int kind;
    /**
     * The type and meaning of each slot depend on kind, as shown by the casts at the start of each
     * case.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The caller must pick a kind whose casts match the types of the arguments.
     */
    public DispatchRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NTConnect connect = (NTConnect) this.first;
                String callback = (String) this.second;
                JSONObject payload = (JSONObject) this.third;
                // For callback onResult and payload {"ok":true} this loads
                // javascript:onResult({"ok":true}). The payload goes in through
                // JSONObject.toString, while the callback string is inserted as is.
                connect.webView.loadUrl("javascript:" + callback + "(" + payload + ")");
                return;
            case 1:
                ConnectRequestRunner assets = (ConnectRequestRunner) this.first;
                ProfileData profile = (ProfileData) this.third;
                String token = (String) this.second;
                try {
                    // The URL carries handle, image_ref and block_friends from the profile and is
                    // opened as a POST. The token becomes a Bearer Authorization header, which
                    // must be set before getInputStream sends the request.
                    URLConnection connection = ConnectRequestRunner.openConnection(ConnectRequestRunner.buildUrl(NTConnect.profilesUrl, new String[]{"update"},
                            new String[]{"handle", "image_ref", "block_friends"}, new Object[]{profile.handle, profile.imageRef, profile.blockFriends}),
                            "POST");
                    connection.setRequestProperty("Authorization", "Bearer " + token);
                    try (InputStream inputStream = connection.getInputStream()) {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] chunk = new byte[1024];
                        int read;
                        // Reads the whole response in 1024-byte chunks until read returns -1 at
                        // the end of the stream.
                        while ((read = inputStream.read(chunk)) > 0) {
                            buffer.write(chunk, 0, read);
                        }
                        buffer.toByteArray();
                    }
                } catch (Exception e) {
                    // Any failure in building, sending or reading is only logged, and run returns
                    // normally.
                    Log.w("scid_sdk (java)", "Could not update the player profile");
                }
                return;
            case 2:
                ConnectRequestRunner imageAssets = (ConnectRequestRunner) this.first;
                String imageId = (String) this.second;
                ConnectDispatcher imageTarget = (ConnectDispatcher) this.third;
                try (InputStream inputStream = imageAssets.openImageStream(imageId)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // decodeStream returns null for data it cannot decode. requireNonNull turns
                    // that into an exception, so it reaches the catch below and is logged with the
                    // image id.
                    Objects.requireNonNull(bitmap);
                    Log.i("scid_sdk (java)", "Image data for #" + imageId + " has resolution: " + bitmap.getWidth() + "x" + bitmap.getHeight());
                    // The bitmap is not delivered if the running thread has been interrupted.
                    if (!Thread.currentThread().isInterrupted()) {
                        imageTarget.accept(bitmap);
                    }
                } catch (Exception e) {
                    Log.w("scid_sdk (java)", "Could not access image #".concat(imageId), e);
                }
                return;
            case 3:
                TitanWebViewClient errorClient = (TitanWebViewClient) this.first;
                Uri uri = (Uri) this.second;
                CharSequence description = (CharSequence) this.third;
                // String.valueOf turns a null description into the text null.
                errorClient.webView.onReceivedError(uri.toString(), String.valueOf(description));
                return;
            case 4:
                TitanWebViewClient pageClient = (TitanWebViewClient) this.first;
                WebView webView = (WebView) this.third;
                String url = (String) this.second;
                TitanWebView titanWebView = pageClient.webView;
                // The history flag is refreshed before the navigation bar is redrawn, so the bar
                // matches the back state of the page that just finished.
                titanWebView.historyAvailable = webView.canGoBack();
                titanWebView.updateNavigationBar();
                titanWebView.onPageFinished(url);
                return;
            case 5:
                GameApp gameApp = (GameApp) this.first;
                String fontName = (String) this.second;
                VirtualKeyboardDialog dialog = (VirtualKeyboardDialog) this.third;
                // When no path is found or the path is blank, nothing happens and the input field
                // keeps its current typeface.
                String fontPath = VirtualKeyboardHandler.getFontPath(fontName);
                if (fontPath != null && fontPath.trim().length() > 0) {
                    HashMap hashMap = VirtualKeyboardHandler.cache;
                    Typeface typeface = (Typeface) hashMap.get(fontPath);
                    // Typefaces are cached per asset path in the shared static map, so each font
                    // file is loaded from assets only once, and later dialogs reuse the same
                    // object.
                    if (typeface == null) {
                        typeface = Typeface.createFromAsset(gameApp.getAssets(), fontPath);
                        hashMap.put(fontPath, typeface);
                    }
                    dialog.inputField.setTypeface(typeface);
                    return;
                }
                return;
            case 6:
                Runnable runnable = (Runnable) this.first;
                t5 options = (t5) this.third;
                String taskName = (String) this.second;
                // Any Throwable from the task, Errors included, is caught and passed on with the
                // task name, so a failing task never escapes run.
                try {
                    runnable.run();
                    return;
                } catch (Throwable throwable) {
                    options.getLogger().s(x4.ERROR, "Failed to execute task " + taskName, throwable);
                    return;
                }
            case 7:
                io.sentry.cache.g_2 scopeCache = (io.sentry.cache.g_2) this.first;
                e6 spanContext = (e6) this.second;
                n3_2 scope = (n3_2) this.third;
                // A null second slot gets a replacement built from the scope's trace state ids
                // with the name default and its field i set to auto. The replacement is stored
                // under the same trace.json key.
                if (spanContext == null) {
                    tracing.TraceState traceState = scope.t;
                    e6 defaultContext = new e6((io.sentry.protocol.t_2) traceState.traceId, (g6) traceState.spanId, "default", null);
                    defaultContext.i = "auto";
                    scopeCache.e("trace.json", defaultContext);
                    return;
                }
                scopeCache.e("trace.json", spanContext);
                return;
            case 8:
                IntentHandler intentHandler = (IntentHandler) this.first;
                Intent intent = (Intent) this.second;
                tasks.CompletionCallback completion = (tasks.CompletionCallback) this.third;
                // The finally block calls the completion callback with null whether handleIntent
                // returns or throws. An exception still propagates out of run after the callback.
                try {
                    intentHandler.handleIntent(intent);
                    return;
                } finally {
                    completion.complete(null);
                }
            case 9:
                scheduling.EventDispatcher dispatcher = (scheduling.EventDispatcher) this.first;
                transport.TransportContext transportContext = (transport.TransportContext) this.second;
                String backendName = transportContext.backendName;
                transport.EventPayload event = (transport.EventPayload) this.third;
                Logger logger = scheduling.EventDispatcher.logger;
                try {
                    // The backend is looked up by the context's backend name. For an unregistered
                    // name only a warning is logged, and nothing is persisted.
                    backends.TransportBackend backend = dispatcher.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        // The cast to RemoteBackend means a registered backend of another type
                        // throws ClassCastException, which the catch below logs.
                        transport.EventPayload decorated = ((remote.RemoteBackend) backend).decorate(event);
                        sync.SynchronizationGuard guard = dispatcher.guard;
                        // Persisting is wrapped as a kind 5 TaskRunnable and handed to the
                        // dispatcher's guard, which is cast to LocalEventStore.
                        TaskRunnable persistTask = new TaskRunnable(dispatcher, transportContext, decorated, 5);
                        ((persistence.LocalEventStore) guard).runGuarded(persistTask);
                    }
                } catch (Exception e) {
                    // Only the exception's message is logged, and the exception does not
                    // propagate.
                    logger.warning("Error scheduling event " + e.getMessage());
                }
                return;
            default:
                KindHolder handlerOwner = (KindHolder) this.first;
                Runnable task = (Runnable) this.second;
                Runnable followUp = (Runnable) this.third;
                // The task runs on the current thread first. The follow-up is posted to the
                // Handler in the owner's second field only after the task returns, so nothing is
                // posted if the task throws.
                task.run();
                ((Handler) handlerOwner.second).post(followUp);
                return;
        }
    }

    /**
     * Fixes kind 5 and places the app, the font name and the dialog in the slots that case 5
     * reads.
     */
    public DispatchRunnable(String fontName, GameApp gameApp, VirtualKeyboardDialog dialog) {
        this.kind = 5;
        this.second = fontName;
        this.first = gameApp;
        this.third = dialog;
    }

    /**
     * Fixes kind 9 and stores the dispatcher, the transport context and the event in the order
     * that case 9 casts them.
     */
    public DispatchRunnable(scheduling.EventDispatcher dispatcher, transport.TransportContext transportContext, client.ClientContext clientContext, transport.EventPayload event) {
        this.kind = 9;
        this.first = dispatcher;
        this.second = transportContext;
        this.third = event;
    }

    /**
     * This variant takes the third slot before the second. The String argument always lands in
     * second, which matches the cases that read a String there, such as 0, 1, 2, 4 and 6.
     */
    public DispatchRunnable(Object first, Object third, String second, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
