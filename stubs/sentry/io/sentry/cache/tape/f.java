// Stand-in for the Sentry file-backed object queue (Sentry SDK), kept in memory here.
package io.sentry.cache.tape;

import java.io.IOException;
import java.util.ArrayDeque;

public class f {
    private final ArrayDeque<Object> items = new ArrayDeque<>();

    public void clear() throws IOException {
        this.items.clear();
    }
}
