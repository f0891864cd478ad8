// Stand-in for the Sentry replay comparators (Sentry SDK): kind 0 orders frames by time; kind 1 keeps recording events in order.
package io.sentry.android.replay;

import java.util.Comparator;

public class f implements Comparator<Object> {
    public final int kind;

    public f(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (this.kind == 0) {
            return Long.compare(((j_2.Frame) first).b, ((j_2.Frame) second).b);
        }
        return 0;
    }
}
