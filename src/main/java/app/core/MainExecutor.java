package app.core;

import android.os.Looper;

import io.sentry.hints.i_2;

/**
 * Holds a shared instance created for the main looper.
 */
public final class MainExecutor {

    // Static instance.
    public static final MainExecutor mainInstance = new MainExecutor(new i_2(), Looper.getMainLooper());

    /**
     * The looper passed to the constructor is not stored; only the hints object is kept.
     */
    public final i_2 hints;

    /**
     * Constructor.
     */
    public MainExecutor(i_2 hints, Looper looper) {
        this.hints = hints;
    }
}
