// Stand-in for the Sentry scope and scopes (Sentry SDK): records fingerprint and breadcrumbs, and sends captures through before-send.
package io.sentry;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * One class for the scope callbacks see and the scopes that {@link y3_2#c()} returns. A capture
 * copies this scope, lets the caller's callback change the copy, puts the copy's fingerprint and
 * breadcrumbs on the event, passes it to the options' before-send, and keeps what survives.
 */
public class w0_2 {
    public final ArrayList<a_2> breadcrumbs = new ArrayList<>();
    public List<String> fingerprint;
    h1_2 transaction;

    public w0_2() {}

    /** Sets the fingerprint. */
    public void k(List<String> fingerprint) {
        this.fingerprint = new ArrayList<>(fingerprint);
    }

    /** Adds a breadcrumb. */
    public void J(a_2 breadcrumb) {
        this.breadcrumbs.add(breadcrumb);
    }

    /** The propagation context; none is kept here. */
    public b2.g_2 H() {
        return null;
    }

    /** The replay id; no replay runs here. */
    public io.sentry.protocol.t_2 j() {
        return io.sentry.protocol.t_2.b;
    }

    /** Runs the callback with the scope's transaction. */
    public void z(s1_2 callback) {
        callback.d(this.transaction);
    }

    /** Clears the transaction. */
    public void s() {
        this.transaction = null;
    }

    /** Replay capture; no replay runs here. */
    public void D(Object replayEvent, g0_2 hint) {}

    /** JSON writer role: value writes are not serialized here. */
    public void i(String value) {}

    /** JSON writer role: value writes are not serialized here. */
    public void M(String value) {}

    /** Captures the event, with the callback applied to this capture's scope. */
    public void v(p4 event, p3_2 callback) {
        send(event, callback);
    }

    public void z(Throwable throwable, g0_2 hint) {
        send(exceptionEvent(throwable), null);
    }

    public void s(Throwable throwable, p3_2 callback) {
        send(exceptionEvent(throwable), callback);
    }

    public void w(Throwable throwable) {
        send(exceptionEvent(throwable), null);
    }

    /** Sends user feedback. */
    public void k(p6 userFeedback) {
        if (!y3_2.h()) {
            return;
        }
        y3_2.feedback.add(userFeedback);
        Log.i("Sentry", "Feedback for " + userFeedback.a + ": " + userFeedback.d);
    }

    private static p4 exceptionEvent(Throwable throwable) {
        p4 event = new p4();
        event.exception = throwable;
        event.u = x4.ERROR;
        return event;
    }

    private void send(p4 event, p3_2 callback) {
        t5 options = y3_2.options;
        if (options == null) {
            return;
        }
        w0_2 scope = new w0_2();
        synchronized (this) {
            scope.breadcrumbs.addAll(this.breadcrumbs);
            scope.fingerprint = this.fingerprint;
        }
        if (callback != null) {
            callback.c(scope);
        }
        if (event.fingerprint == null) {
            event.fingerprint = scope.fingerprint;
        }
        event.breadcrumbs.addAll(scope.breadcrumbs);
        x3 beforeSend = options.getBeforeSend();
        p4 kept = beforeSend != null ? beforeSend.a(event) : event;
        if (kept == null) {
            Log.i("Sentry", "Event " + event.a + " dropped by before-send");
            return;
        }
        y3_2.events.add(kept);
        Log.i("Sentry", "Captured " + kept);
    }
}
