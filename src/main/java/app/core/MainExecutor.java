package app.core;

import android.os.Looper;

import app.natives.Natives;

/**
 * Holds a shared instance created for the main looper.
 */
public final class MainExecutor {

    // Static instance.
    public static final MainExecutor mainInstance = new MainExecutor(new Natives(), Looper.getMainLooper());

    /**
     * The looper passed to the constructor is not stored; only the hints object is kept.
     */
    public final Natives hints;

    /**
     * Constructor.
     */
    public MainExecutor(Natives hints, Looper looper) {
        this.hints = hints;
    }
}
