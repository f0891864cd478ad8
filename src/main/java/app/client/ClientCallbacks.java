/*
 * Extends SessionHandler with a single disconnect notification.
 */
package app.client;

import app.core.SessionHandler;

public interface ClientCallbacks extends SessionHandler {
    void onDisconnect();
}
