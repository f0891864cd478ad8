/*
 * Filters and annotates error events before they are sent, installs itself as the before-send hook
 * when options are configured, and reacts to push permission changes. b() puts a fresh handler
 * that shares the same game context into the options. a() then runs for each event: a random drop,
 * an optional rewrite, a log line and possibly a delayed main-thread task. setPushEnabled either
 * starts a messaging task chain or queues a disabled-state update.
 */
package app.push;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.firebase.FirebaseAppProvider;
import app.push2.LanguageTopicSubscriber;
import app.tasks.CompletionCallback;
import app.tasks.PendingTask;
import app.ui.PermissionListener;

import com.google.firebase.messaging.FirebaseMessaging;
import com.sellerex.brawlstars.GameApp;

import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.i5;
import io.sentry.p4;
import io.sentry.protocol.s_2;
import io.sentry.t5;
import io.sentry.x3;
import io.sentry.x4;
import io.sentry.y1_2;
import io.sentry.y3_2;

import tasks.TargetPayloadTask;
import tasks.OwnerPayloadTask;

import java.util.ArrayList;
import java.util.Arrays;

public final class PushEventHandler implements x3, i5, PermissionListener {

    /**
     * Context handed to handlers created in b(), to the delayed task and to the task listener.
     */
    public final GameApp game;

    public PushEventHandler(GameApp app) {
        this.game = app;
    }

    /**
     * Returning null discards the event; every other path returns the same event, possibly
     * modified.
     */
    public p4 a(p4 event) {
        GameApp context = this.game;

        // Events at WARNING level or below are dropped about half of the time
        x4 level = event.u;
        if (level != null) {
            // An event with a null level is never dropped here, and because this check sits
            // outside the try, it runs before any rewriting.
            if (level.ordinal() <= x4.WARNING.ordinal() && Math.random() >= 0.5d) {
                Log.i("SentryBeforeSend", "Event " + event.q + " (" + level + ") was silenced");
                return null;
            }
        }

        try {
            String transactionName = event.v;
            // Only events whose transaction name has this prefix and a non-null d get a two-item
            // list: the first list entry's name, then the transaction name. A missing or empty
            // list leaves the event untouched.
            if (transactionName != null && transactionName.startsWith("NativeHTTPConnection")) {
                if (event.d != null) {
                    ArrayList threads = null;
                    y1_2 threadObj = event.t;
                    if (threadObj != null) {
                        threads = threadObj.a;
                    }

                    if (threads != null && threads.size() > 0) {
                        s_2 firstThread = (s_2) threads.get(0);
                        String threadName = firstThread.a;
                        event.e(Arrays.asList(threadName, transactionName));
                    }
                }
            }

            logBeforeSend(event);

            // The delayed task is posted only when event.c() is non-null and y3_2.g() returns
            // TRUE; a null result counts as false.
            if (event.c() != null) {
                Boolean supported = y3_2.g();
                if (supported != null && supported.booleanValue()) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    // The task runs on the main looper 5000 ms later, so before-send returns
                    // without waiting for it.
                    mainHandler.postDelayed(new TargetPayloadTask(context, event.a, 4), 5000L);
                }
            }
        } catch (Exception e2) {
            // Failures in the rewrite, the logging or the posting are only logged, and the event
            // is still returned.
            Log.e("SentryBeforeSend", "Handling event failed", e2);
        }

        return event;
    }

    @Override
    public void b(t5 options) {
        // The cast throws ClassCastException if options is not the Android subtype.
        SentryAndroidOptions androidOptions = (SentryAndroidOptions) options;
        androidOptions.setEnableExternalConfiguration(true);
        // A new handler wrapping the same game becomes the before-send callback, so a() runs for
        // each event.
        androidOptions.setBeforeSend(new PushEventHandler(this.game));
    }

    @Override
    public void setPushEnabled(boolean enabled) {
        GameApp context = this.game;
        int state = GameApp.state;
        int type = -2;
        String topic = "";
        String reason = "no permission";
        if (enabled) {
            FirebaseMessaging messaging;
            ProxyPreferences proxyPreferences = FirebaseMessaging.l;
            // The instance lookup is made while holding the FirebaseMessaging class lock.
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(FirebaseAppProvider.getDefault());
            }

            CompletionCallback callback = new CompletionCallback();
            // The callback goes to a task run on messaging's executor f. The callback's task then
            // gets the language subscriber as a listener, bound to the game context.
            messaging.f.execute(new OwnerPayloadTask(messaging, callback, 5));
            PendingTask task = callback.task;
            task.addListener(context, new LanguageTopicSubscriber(messaging, 0));
        } else {
            // With push off, the update carries type -2, an empty topic and the reason "no
            // permission".
            com.sellerex.titan.GameApp.queuePushNotificationValueUpdate(type, topic, reason);
        }
    }

    /** Notes in the log each event that before-send keeps. */
    private static void logBeforeSend(p4 event) {
        Log.i("SentryBeforeSend", "Sending event " + event.a + " (" + event.u + ")");
    }
}
