// Stand-in for the Sentry replay segment builder (Sentry SDK).
package io.sentry.android.replay.capture;

import io.sentry.android.replay.j_2;
import io.sentry.u5;
import io.sentry.w0_2;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public final class i_2 {
    private i_2() {}

    /** Builds a replay segment; there is no video encoder here, so no segment is made (null). */
    public static Object a(w0_2 scopes, io.sentry.t5 options, long duration, Date start, io.sentry.protocol.t_2 replayId,
            int segmentId, int height, int width, u5 replayType, j_2 cache, int frameRate, int bitRate,
            String screenAtStart, List<?> breadcrumbs, LinkedList<?> events) {
        return null;
    }
}
