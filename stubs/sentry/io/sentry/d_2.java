// Stand-in for the Sentry baggage (Sentry SDK): key/value entries, mutable while e is true.
package io.sentry;

import java.util.HashMap;

public class d_2 {
    public final HashMap<String, String> values = new HashMap<>();
    /** Sample rate; unused here. */
    public Object c;
    /** Whether the baggage may still change. */
    public boolean e = true;

    public void b(String key, String value) {
        if (this.e) {
            this.values.put(key, value);
        }
    }
}
