// Stand-in for the Sentry-vendored gson JSON reader (Sentry SDK): reads the current number token.
package io.sentry.vendor.gson.stream;

public class a_2 {
    /** Current token text. */
    public String a;

    public Object w() {
        return Integer.valueOf(this.a);
    }

    public Number v() {
        return Long.valueOf(this.a);
    }

    public Number x() {
        return Double.valueOf(this.a);
    }
}
