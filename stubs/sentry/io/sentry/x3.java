// Stand-in for the Sentry before-send callback (Sentry SDK): returns the event to keep, or null to drop it.
package io.sentry;

public interface x3 {
    p4 a(p4 event);
}
