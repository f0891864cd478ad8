// Stand-in for the Sentry Android init (Sentry SDK): runs the configuration callback and enables Sentry.
package io.sentry.android.core;

import android.content.Context;

import io.sentry.ILogger;
import io.sentry.i5;
import io.sentry.y3_2;

public final class y0_2 {
    private y0_2() {}

    public static void b(Context context, ILogger logger, i5 configuration) {
        SentryAndroidOptions options = new SentryAndroidOptions();
        options.setLogger(logger);
        options.setCacheDirPath(new java.io.File(context.getCacheDir(), "sentry").getPath());
        configuration.b(options);
        y3_2.init(options);
    }
}
