// Stand-in for the Sentry replay's window manager lookups (Sentry SDK): lazy window manager and views field; unset here.
package io.sentry.android.replay;

public final class y_2 {
    public static Object b;
    public static Object c;

    private y_2() {}
}
