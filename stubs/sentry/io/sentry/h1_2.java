// Stand-in for the Sentry transaction type (Sentry SDK).
package io.sentry;

public interface h1_2 {
}
