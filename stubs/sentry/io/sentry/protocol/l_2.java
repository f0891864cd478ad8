// Stand-in for the Sentry event message (Sentry SDK).
package io.sentry.protocol;

public class l_2 {
    /** Formatted message text. */
    public String b;

    public l_2() {}

    @Override
    public String toString() {
        return this.b;
    }
}
