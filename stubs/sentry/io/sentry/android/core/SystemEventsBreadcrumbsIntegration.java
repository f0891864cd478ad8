// Stand-in for the Sentry Android system events integration (Sentry SDK).
package io.sentry.android.core;

public class SystemEventsBreadcrumbsIntegration {
    /** Unregisters the receiver; none is registered here. */
    public void k() {}
}
