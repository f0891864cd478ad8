// Stand-in for the Sentry NDK scope observer (Sentry SDK): its native scope.
package io.sentry.android.ndk;

public class b_2 {
    public Object b;
}
