// Stand-in for the Task implementation (Google Play services Tasks)
package w0;

import java.util.ArrayList;
import java.util.List;

/** A task that completes once, with a result or an exception, and then runs its queued listeners. */
public class p_2 {

    /** Listeners waiting for completion. */
    public final Queue b = new Queue();

    private boolean complete;
    private Object result;
    private Exception exception;

    /** True when the task completed with a result. */
    public final boolean i() {
        synchronized (b) {
            return complete && exception == null;
        }
    }

    public final Object g() {
        synchronized (b) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public final Exception f() {
        synchronized (b) {
            return exception;
        }
    }

    public final void setResult(Object value) {
        synchronized (b) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        o();
    }

    public final void setException(Exception error) {
        synchronized (b) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = error;
        }
        o();
    }

    /** Runs the queued listeners once the task is complete. */
    public final void o() {
        List<Listener> ready;
        synchronized (b) {
            if (!complete) {
                return;
            }
            ready = new ArrayList<>(b.listeners);
            b.listeners.clear();
        }
        for (Listener listener : ready) {
            listener.a(this);
        }
    }

    /** Called with the task when it completes. */
    public interface Listener {
        void a(p_2 task);
    }

    public static final class Queue {
        final List<Listener> listeners = new ArrayList<>();

        public void b(Listener listener) {
            synchronized (this) {
                listeners.add(listener);
            }
        }
    }
}
