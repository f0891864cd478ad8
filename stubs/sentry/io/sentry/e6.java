// Stand-in for the Sentry span context (Sentry SDK): trace id, span id, operation, parent span id and origin.
package io.sentry;

public class e6 {
    public final io.sentry.protocol.t_2 a;
    public final g6 b;
    public final String c;
    public final g6 d;
    /** Origin. */
    public String i;

    public e6(io.sentry.protocol.t_2 traceId, g6 spanId, String operation, g6 parentSpanId) {
        this.a = traceId;
        this.b = spanId;
        this.c = operation;
        this.d = parentSpanId;
    }
}
