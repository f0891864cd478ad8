// Stand-in for the Sentry Android logger (Sentry SDK): writes to logcat under the "Sentry" tag.
package io.sentry.android.core;

import android.util.Log;

import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.x4;

public class s_2 implements ILogger {
    public final int kind;

    public s_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void e(SentryLevel level, String message) {
        Log.i("Sentry", message);
    }

    @Override
    public void e(x4 level, String format, Object... args) {
        Log.println(priority(level), "Sentry", args.length == 0 ? format : String.format(format, args));
    }

    @Override
    public void s(x4 level, String message, Throwable throwable) {
        Log.println(priority(level), "Sentry", message + "\n" + Log.getStackTraceString(throwable));
    }

    /**
     * DEBUG, INFO and WARNING map as in Sentry's logger, but FATAL falls to ERROR here, where
     * Sentry's logger uses ASSERT.
     */
    private static int priority(x4 level) {
        switch (level) {
            case DEBUG:
                return Log.DEBUG;
            case INFO:
                return Log.INFO;
            case WARNING:
                return Log.WARN;
            default:
                return Log.ERROR;
        }
    }
}
