// Stand-in for the Sentry replay cache's frame file filter (Sentry SDK).
package io.sentry;

import java.io.File;
import java.io.FileFilter;

/** Adds every "<timestamp>.jpg" file to the replay cache's frames; accepts nothing itself. */
public class t_2 implements FileFilter {
    public final int kind;
    public final Object target;

    public t_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        if (name.endsWith(".jpg")) {
            try {
                long timestamp = Long.parseLong(name.substring(0, name.length() - 4));
                ((io.sentry.android.replay.j_2) this.target).i.add(new io.sentry.android.replay.j_2.Frame(file, timestamp));
            } catch (NumberFormatException e) {
                // not a frame
            }
        }
        return false;
    }
}
