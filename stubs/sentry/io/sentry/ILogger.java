// Stand-in for the Sentry SDK's internal logger interface (Sentry SDK).
package io.sentry;

public interface ILogger {
    void e(SentryLevel level, String message);

    void e(x4 level, String format, Object... args);

    void s(x4 level, String message, Throwable throwable);
}
