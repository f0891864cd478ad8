/*
 * Waits on a volatile flag that release() clears under the monitor while waking all waiters.
 */
package modloader;

// Blocks callers of await() until release() has been called.
public final class Latch {
    public volatile boolean blocked;

    public final void release() {
        synchronized (this) {
            this.blocked = false;
            notifyAll();
        }
    }

    public final void await() {
        // Reading the volatile flag without the lock lets callers skip the monitor once released.
        boolean isBlocked = this.blocked;
        if (isBlocked) {
            synchronized (this) {
                try {
                    while (this.blocked) {
                        wait();
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the wait even while still blocked and restores the
                    // interrupt flag.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
