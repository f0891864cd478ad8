// Stand-in for the Sentry level enum under its plain name (Sentry SDK).
package io.sentry;

public enum SentryLevel {
    INFO
}
