// Stand-in for a Sentry Android lifecycle watcher (Sentry SDK).
package io.sentry.android.core;

public class r_2 {
    public void a(boolean foreground, Object reason) {}
}
