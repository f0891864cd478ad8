// Stand-in for the Sentry capture hint (Sentry SDK).
package io.sentry;

public class g0_2 {
    /** Attached object (a replay recording, for example). */
    public Object g;
    /** SDK hint object the hint was made from. */
    public Object data;

    public g0_2() {}
}
