// Stand-in for FirebaseMessagingService (Firebase Cloud Messaging)
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import service.IntentHandler;

/** Service base that receives the app's messaging events; a new token arrives through c(String). */
public abstract class FirebaseMessagingService extends Service implements IntentHandler {

    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String EXTRA_TOKEN = "token";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                handleIntent(intent);
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void handleIntent(Intent intent) {
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            c(intent.getStringExtra(EXTRA_TOKEN));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called with a newly made token. */
    public void c(String token) {
    }
}
