// Stand-in for FirebaseMessaging (Firebase Cloud Messaging)
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import app.push.ProxyPreferences;
import app.topics.TopicClient;

import com.google.firebase.FirebaseApp;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import w0.p_2;

/**
 * Messaging for one Firebase app: one token per install, made on first request and kept in the
 * app's preferences, and the topics subscriber.
 */
public final class FirebaseMessaging {

    static final String PREFERENCES = "com.google.android.gms.appid";
    static final String KEY_TOKEN = "fcm_token";

    /** The token store of the original library; the app reads it without using it. */
    public static ProxyPreferences l;

    private static FirebaseMessaging instance;

    public final FirebaseApp app;
    public final Context context;
    /** Background executor for token work. */
    public final Executor f = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Init");
        thread.setDaemon(true);
        return thread;
    });
    /** Task whose result is the topics subscriber (a TopicClient). */
    public final p_2 h = new p_2();
    public final AutoInit e = new AutoInit();

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
        this.context = app.getApplicationContext();
        h.setResult(new TopicClient(context));
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    /**
     * Returns this install's token, making and storing it on the first call; a new token is also
     * handed to the app's messaging service.
     */
    public String blockingGetToken() {
        String token;
        synchronized (FirebaseMessaging.class) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            token = preferences.getString(KEY_TOKEN, null);
            if (token != null) {
                return token;
            }
            token = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_TOKEN, token).commit();
        }
        dispatchNewToken(token);
        return token;
    }

    /** The topics this install is subscribed to. */
    public Set<String> getSubscribedTopics() {
        return ((TopicClient) h.g()).store.getSubscribedTopics();
    }

    /** Sends a new token to the service that handles the app's messaging events. */
    private void dispatchNewToken(String token) {
        Intent query = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveService(query, 0);
        if (info == null || info.serviceInfo == null) {
            return;
        }
        Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .setClassName(context.getPackageName(), info.serviceInfo.name)
                .putExtra(FirebaseMessagingService.EXTRA_TOKEN, token);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            Log.w("FirebaseMessaging", "Could not deliver the new token", e);
        }
    }

    /** Handles a message proxied through the platform; nothing to do here. */
    public void e() {
    }

    /** Whether messaging starts by itself (it does unless the app turns it off). */
    public static final class AutoInit {
        public boolean f() {
            return true;
        }
    }
}
