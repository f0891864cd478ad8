// Stand-in for the Sentry log batch processor (Sentry SDK): options and its executor.
package io.sentry.logger;

import io.sentry.t5;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class c_2 {
    public t5 a;
    public final Executor d = new Executor();

    /** Single-thread executor whose g(timeout) shuts it down and waits up to the timeout. */
    public static final class Executor {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void g(long timeoutMillis) {
            this.executor.shutdown();
            try {
                this.executor.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
