package io.sentry.cache;

import android.widget.ScrollView;

/**
 * Runnable that performs one of several small jobs, selected by kind, on owner and payload.
 */
public final class f implements Runnable {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public f(Object owner, Object payload, int kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                // Follows the newest line of the mods popup log.
                ScrollView scroll = (ScrollView) payload;
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
                return;
            default:
        }
    }
}
