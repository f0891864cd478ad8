// Stand-in for the Sentry persisting scope observer (Sentry SDK): options, breadcrumb queue, and scope files.
package io.sentry.cache;

import io.sentry.t5;

public class g_2 {
    public t5 a;
    public Queue b;

    /** Stores a scope value under a file name; nothing is persisted here. */
    public void e(String fileName, Object value) {}

    /** Reads a stored scope value; nothing is persisted here, so there is none (null). */
    public Object b(t5 options, String fileName, Class<?> type) {
        return null;
    }

    /** Holder of the lazily opened breadcrumb queue. */
    public static final class Queue {
        private final io.sentry.cache.tape.f queue = new io.sentry.cache.tape.f();

        public Object a() {
            return this.queue;
        }
    }
}
