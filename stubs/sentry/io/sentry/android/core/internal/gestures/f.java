// Stand-in for the Sentry Android gesture listener (Sentry SDK): its active transaction.
package io.sentry.android.core.internal.gestures;

import io.sentry.h1_2;

public class f {
    public h1_2 e;
}
