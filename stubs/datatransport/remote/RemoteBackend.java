// Stand-in for the CCT backend (Google data transport)
package remote;

import backends.TransportBackend;

import transport.EventPayload;

public class RemoteBackend implements TransportBackend {
    /** Adds the backend's own metadata to an event; this stand-in adds none. */
    public EventPayload decorate(EventPayload event) {
        return event;
    }
}
