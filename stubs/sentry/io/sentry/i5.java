// Stand-in for the Sentry options-configuration callback (Sentry SDK), run by init.
package io.sentry;

public interface i5 {
    void b(t5 options);
}
