// Stand-in for a Sentry Android integration with an enable switch (Sentry SDK).
package io.sentry.android.core;

public class h_2 {
    public boolean enabled;

    public void e(boolean enabled) {
        this.enabled = enabled;
    }
}
