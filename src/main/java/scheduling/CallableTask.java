/*
 * Supplier that re-submits its transport context to the uploader's scheduler with the attempt
 * number raised by one, then returns null.
 */
package scheduling;

import functional.ObjectSupplier;

import transport.TransportContext;

public final class CallableTask implements ObjectSupplier {
    public final Uploader backend;

    public final TransportContext callback;
    public final int attempt;

    public CallableTask(Uploader backend, TransportContext transportContext, int attempt) {
        this.backend = backend;
        this.callback = transportContext;
        this.attempt = attempt;
    }

    @Override
    public final Object get() {
        // Attempt 2 here schedules attempt 3.
        backend.scheduler.schedule(callback, attempt + 1, false);
        return null;
    }
}
