// Stand-in for the Sentry NDK's native scope bridge (Sentry SDK); there is no native crash handler here.
package io.sentry.ndk;

public final class NativeScope {
    private NativeScope() {}

    public static void nativeRemoveExtra(String key) {}
}
