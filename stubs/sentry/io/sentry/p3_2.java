// Stand-in for the Sentry scope callback (Sentry SDK).
package io.sentry;

public interface p3_2 {
    void c(w0_2 scope);
}
