// Stand-in for a Sentry SDK builder class (Sentry SDK) that holds the frame metrics aggregator and builds transport events from metadata.
package io.sentry.android.core;

import java.util.HashMap;

public class d_2 {
    /** Frame metrics aggregator. */
    public Object a;
    public final HashMap<String, String> metadata = new HashMap<>();

    public void b(String name, String value) {
        this.metadata.put(name, value);
    }

    /** The event built from this builder; none is built here. */
    public q.h_2 c() {
        return null;
    }
}
