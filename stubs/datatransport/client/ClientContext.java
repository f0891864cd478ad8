// Stand-in for the event's client context (Google data transport)
package client;

public final class ClientContext {
}
