// Stand-in for the Sentry SDK's propagation trace state (Sentry SDK): trace id and span id.
package tracing;

public class TraceState {
    public Object traceId;
    public Object spanId;
}
