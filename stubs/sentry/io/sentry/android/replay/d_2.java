// Stand-in for the Sentry replay's last segment data (Sentry SDK).
package io.sentry.android.replay;

import io.sentry.u5;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class d_2 {
    public final w_2 a;
    public final j_2 b;
    public final Date c;
    public final int d;
    public final long e;
    public final u5 f;
    public final String g;
    public final List<Object> h;

    public d_2(w_2 config, j_2 cache, Date timestamp, int segmentId, long duration, u5 replayType, String screenAtStart, List<?> events) {
        this.a = config;
        this.b = cache;
        this.c = timestamp;
        this.d = segmentId;
        this.e = duration;
        this.f = replayType;
        this.g = screenAtStart;
        this.h = new ArrayList<>(events);
    }
}
