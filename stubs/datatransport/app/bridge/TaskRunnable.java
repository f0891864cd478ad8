// Stand-in for the DefaultScheduler's persist step (Google data transport)
package app.bridge;

import scheduling.EventDispatcher;

import transport.EventPayload;
import transport.TransportContext;

import y.b_2;

public final class TaskRunnable implements b_2 {
    public final EventDispatcher dispatcher;
    public final TransportContext transportContext;
    public final EventPayload event;
    public final int kind;

    public TaskRunnable(EventDispatcher dispatcher, TransportContext transportContext, EventPayload event, int kind) {
        this.dispatcher = dispatcher;
        this.transportContext = transportContext;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public Object b() {
        // Persists and schedules nothing here, unlike the library step; returns null.
        return null;
    }
}
