// Stand-in for the Sentry activity integration's with-transaction callback (Sentry SDK).
package io.sentry.android.core;

import io.sentry.h1_2;
import io.sentry.s1_2;
import io.sentry.w0_2;

public class f implements s1_2 {
    public final ActivityLifecycleIntegration a;
    public final w0_2 b;
    public final h1_2 c;

    public f(ActivityLifecycleIntegration integration, w0_2 scope, h1_2 transaction) {
        this.a = integration;
        this.b = scope;
        this.c = transaction;
    }

    /**
     * Empty here; Sentry instead sets the scope's transaction when none is set.
     */
    @Override
    public void d(h1_2 transaction) {}
}
