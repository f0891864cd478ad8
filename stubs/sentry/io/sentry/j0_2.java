// Stand-in for the Sentry host name cache (Sentry SDK): cached name, expiry and refresh state.
package io.sentry;

import java.util.concurrent.atomic.AtomicBoolean;

public class j0_2 {
    /** Cache duration in milliseconds. */
    public long a;
    public volatile String b;
    /** Expiry time in epoch milliseconds. */
    public volatile long c;
    /** Whether a refresh is running. */
    public final AtomicBoolean d = new AtomicBoolean();
    /** Time source. */
    public Object e;
}
