// Stand-in for FirebaseApp (Firebase)
package com.google.firebase;

import android.content.Context;

/** The default Firebase app of the process, made from the application context at start. */
public final class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Makes the default app, or returns it when the same application made it already. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (defaultApp == null || defaultApp.applicationContext != applicationContext) {
            defaultApp = new FirebaseApp(applicationContext);
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
