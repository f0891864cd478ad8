// Stand-in for the Sentry Android activity lifecycle integration (Sentry SDK).
package io.sentry.android.core;

public class ActivityLifecycleIntegration {
}
