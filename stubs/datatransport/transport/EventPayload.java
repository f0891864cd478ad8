// Stand-in for EventInternal (Google data transport)
package transport;

public class EventPayload {
}
