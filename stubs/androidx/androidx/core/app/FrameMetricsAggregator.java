// Stand-in for FrameMetricsAggregator (AndroidX core)
package androidx.core.app;

public class FrameMetricsAggregator {

    public final Impl a = new Impl();

    /** The per-platform implementation; this stand-in collects no metrics. */
    public static class Impl {
        public void l() {
        }
    }
}
