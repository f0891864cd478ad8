// Stand-in for the Sentry session replay type (Sentry SDK).
package io.sentry;

public enum u5 {
    SESSION,
    BUFFER
}
