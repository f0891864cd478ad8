package app.core;

import java.util.Collections;
import java.util.WeakHashMap;

/**
 * Creates a weak-keyed set when the class is loaded.
 */
public abstract class WeakSetHolder {

    static {
        // The created set is not kept, so it is discarded right away.
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}
