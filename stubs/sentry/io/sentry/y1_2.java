// Stand-in for the Sentry list-of-values holder (Sentry SDK) used for an event's users/threads.
package io.sentry;

import java.util.ArrayList;
import java.util.List;

public class y1_2 {
    public final ArrayList<Object> a;

    public y1_2(List<?> values) {
        this.a = new ArrayList<>(values);
    }
}
