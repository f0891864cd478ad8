// Stand-in for the Sentry id (Sentry SDK): a UUID without dashes.
package io.sentry.protocol;

public final class t_2 {
    /** The empty id. */
    public static final t_2 b = new t_2("00000000-0000-0000-0000-000000000000");

    private final String value;

    public t_2(String value) {
        this.value = value.replace("-", "");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof t_2 && ((t_2) other).value.equals(this.value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return this.value;
    }
}
