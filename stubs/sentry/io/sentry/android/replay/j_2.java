// Stand-in for the Sentry replay cache (Sentry SDK): the replay's folder and its frames.
package io.sentry.android.replay;

import io.sentry.t5;

import java.io.File;
import java.util.ArrayList;

public class j_2 {
    public final t5 a;
    public final io.sentry.protocol.t_2 b;
    public final ArrayList<Frame> i = new ArrayList<>();

    public j_2(t5 options, io.sentry.protocol.t_2 replayId) {
        this.a = options;
        this.b = replayId;
    }

    /** The replay's folder, or null without a cache folder. */
    public File j() {
        String cacheDirPath = this.a.getCacheDirPath();
        return cacheDirPath == null || cacheDirPath.isEmpty() ? null : new File(cacheDirPath, "replay_" + this.b);
    }

    /** A frame file and its timestamp in epoch milliseconds. */
    public static final class Frame {
        public final File a;
        public final long b;

        public Frame(File file, long timestamp) {
            this.a = file;
            this.b = timestamp;
        }
    }
}
