// Stand-in for DefaultScheduler (Google data transport)
package scheduling;

import backends.TransportBackend;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import sync.SynchronizationGuard;

/**
 * Only fields here; the library class also schedules events.
 */
public final class EventDispatcher {
    public static final Logger logger = Logger.getLogger("TransportRuntime");

    public final Map<String, TransportBackend> backendRegistry = new HashMap<>();
    public SynchronizationGuard guard;
}
