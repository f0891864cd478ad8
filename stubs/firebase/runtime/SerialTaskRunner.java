// Stand-in for a serial executor (Firebase Cloud Messaging)
package runtime;

import work.TaskRunner;

/** Runs posted tasks one at a time, in order, on the calling thread. */
public final class SerialTaskRunner implements TaskRunner {
    public synchronized void post(Runnable task) {
        task.run();
    }
}
