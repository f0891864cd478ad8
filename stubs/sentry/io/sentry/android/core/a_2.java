// Stand-in for the Sentry ANR watchdog (Sentry SDK): last tick time and the reported flag.
package io.sentry.android.core;

import java.util.concurrent.atomic.AtomicBoolean;

public class a_2 {
    /** Last main-thread tick, uptime milliseconds. */
    public volatile long h;
    public final AtomicBoolean i = new AtomicBoolean();
}
