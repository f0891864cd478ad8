// Stand-in for the Sentry breadcrumb (Sentry SDK), made from a message.
package io.sentry;

public class a_2 {
    public final String message;

    public a_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return this.message;
    }
}
