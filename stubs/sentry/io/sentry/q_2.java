// Stand-in for a closeable Sentry SDK resource type (Sentry SDK).
package io.sentry;

public interface q_2 {
}
