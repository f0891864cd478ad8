// Stand-in for the Sentry session replay integration (Sentry SDK): options and scopes.
package io.sentry.android.replay;

import io.sentry.t5;
import io.sentry.w0_2;

public class ReplayIntegration {
    public t5 c;
    public w0_2 d;

    /** Finishes restoring a replay; nothing is recorded here. */
    public void s(String replayId) {}
}
