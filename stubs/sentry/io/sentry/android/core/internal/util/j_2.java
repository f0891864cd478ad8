// Stand-in for the Sentry Android first-draw helper (Sentry SDK).
package io.sentry.android.core.internal.util;

import android.view.View;

import io.sentry.android.core.i0_2;

public final class j_2 {
    private j_2() {}

    /** Runs the runnable after the view's next layout pass. */
    public static void b(View view, Runnable runnable, i0_2 buildInfo) {
        view.post(runnable);
    }
}
