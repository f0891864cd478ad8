// Stand-in for the Sentry Android app state (Sentry SDK) and its lifecycle observer.
package io.sentry.android.core;

public final class AppState {
    public static class LifecycleObserver {
    }
}
