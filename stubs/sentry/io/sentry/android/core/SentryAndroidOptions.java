// Stand-in for the Sentry Android options (Sentry SDK).
package io.sentry.android.core;

import io.sentry.t5;

public class SentryAndroidOptions extends t5 {
    private boolean enableExternalConfiguration;

    public SentryAndroidOptions() {}

    public void setEnableExternalConfiguration(boolean enable) {
        this.enableExternalConfiguration = enable;
    }
}
