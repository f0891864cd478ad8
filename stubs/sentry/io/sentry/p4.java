// Stand-in for the Sentry event (Sentry SDK): id, message, level, fingerprint, user/threads, breadcrumbs, exception.
package io.sentry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class p4 {
    /** Event id. */
    public final io.sentry.protocol.t_2 a = new io.sentry.protocol.t_2(UUID.randomUUID().toString());
    /** Request data; not filled here. */
    public Object d;
    /** Message. */
    public io.sentry.protocol.l_2 q;
    /** Users or threads. */
    public y1_2 t;
    /** Level; null keeps the default. */
    public x4 u;
    /** Transaction name. */
    public String v;
    public List<String> fingerprint;
    public final ArrayList<a_2> breadcrumbs = new ArrayList<>();
    public Throwable exception;

    public p4() {}

    /** Sets the fingerprint. */
    public void e(List<String> fingerprint) {
        this.fingerprint = new ArrayList<>(fingerprint);
    }

    /** The captured exception, or null for a message event. */
    public Throwable c() {
        return this.exception;
    }

    @Override
    public String toString() {
        return "event " + a + " level=" + u + " message=" + q + " fingerprint=" + fingerprint
            + " users=" + (t != null ? t.a : null) + " breadcrumbs=" + breadcrumbs + " exception=" + exception;
    }
}
