// Stand-in for the Sentry scope's with-propagation-context callback (Sentry SDK).
package io.sentry;

public interface k3_2 {
    void a(b2.g_2 propagationContext);
}
