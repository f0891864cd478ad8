// Stand-in for the Sentry modules loader (Sentry SDK).
package io.sentry.internal.modules;

public class f {
    /** Loads the module list; there is none here. */
    public void a() {}
}
