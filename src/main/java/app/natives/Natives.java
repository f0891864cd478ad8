package app.natives;

import android.util.Log;

/**
 * Holds the game's native libraries: the engine's Java side checks it before each native call.
 */
public final class Natives {
    /** Loads the engine library; false where the device has none for its ABI. */
    public boolean load() {
        try {
            System.loadLibrary("g");
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.e("GameApp", "Native library not loaded", e);
            return false;
        }
    }
}
