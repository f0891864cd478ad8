// Stand-in for the Sentry span id (Sentry SDK).
package io.sentry;

public class g6 {
}
