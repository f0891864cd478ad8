// Stand-in for the Sentry scope state holder (Sentry SDK) carrying the trace state.
package io.sentry;

public class n3_2 {
    public tracing.TraceState t;
}
