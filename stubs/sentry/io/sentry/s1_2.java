// Stand-in for the Sentry scope's with-transaction callback (Sentry SDK).
package io.sentry;

public interface s1_2 {
    void d(h1_2 transaction);
}
