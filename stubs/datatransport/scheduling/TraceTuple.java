// Stand-in for WorkScheduler (Google data transport)
package scheduling;

import transport.TransportContext;

public interface TraceTuple {
    void schedule(TransportContext transportContext, int attemptNumber, boolean force);
}
