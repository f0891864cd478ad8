// Stand-in for the Sentry level enum (Sentry SDK), lowest first.
package io.sentry;

public enum x4 {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL
}
