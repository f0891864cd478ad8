// Stand-in for the Sentry executor's no-op task (Sentry SDK), scheduled and cancelled to warm the executor.
package io.sentry;

public class q4 implements Runnable {
    @Override
    public void run() {}
}
