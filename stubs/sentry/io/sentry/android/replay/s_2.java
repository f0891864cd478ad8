// Stand-in for the Sentry replay's window-views spy (Sentry SDK): installed flag, lock and the delegating list.
package io.sentry.android.replay;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class s_2 {
    public final AtomicBoolean a = new AtomicBoolean();
    public final Lock b = new Lock();
    public final ArrayList<Object> d = new ArrayList<>();

    /** A lock whose a() returns the token that releases it. */
    public static final class Lock {
        private final ReentrantLock lock = new ReentrantLock();

        public Closeable a() {
            this.lock.lock();
            return this.lock::unlock;
        }
    }
}
