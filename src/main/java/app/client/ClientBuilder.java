/*
 * Declares an abstract builder whose subclasses create a SessionHandler from an Android context,
 * an event looper, a TraceTuple account, a session object and progress and connection listeners.
 */
package app.client;

import android.content.Context;
import android.os.Looper;

import app.core.ConnectionCallbacks;
import app.core.ProgressListener;
import app.core.SessionHandler;
import app.trace.TraceTuple;

public abstract class ClientBuilder extends io.sentry.config.a_2 {
    public abstract SessionHandler buildClient(Context context, Looper eventLooper, TraceTuple account, Object session, ProgressListener progressListener, ConnectionCallbacks connectionCallbacks);
}
