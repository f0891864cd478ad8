/*
 * Passes the host fragment's lifecycle events on to a synchronized map of LifecycleCallback
 * objects keyed by string, and records in state the last stage reached. onCreate hands each
 * callback the sub-bundle saved under its key. Start, resume and stop each call one method on
 * every callback. onSaveInstanceState writes an empty bundle under each key, and the next onCreate
 * reads those keys back.
 */
package lifecycle;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import collection.CallbackMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleFragment extends Fragment implements LifecycleHandler {
    /**
     * Keys in a WeakHashMap are held weakly, so an entry can be dropped once its key is no longer
     * strongly reachable elsewhere.
     */
    public static final WeakHashMap instances = new WeakHashMap();
    /**
     * Holds the bundle given to onCreate, which is null on a fresh creation.
     */
    public Bundle savedState;
    /**
     * Each key is also the name under which that callback's bundle is saved and restored. The
     * synchronized wrapper locks single calls, but the loops below do not lock the map while they
     * iterate.
     */
    public final Map callbacks = Collections.synchronizedMap(new CallbackMap(0));
    // Lifecycle stage: 0 initial, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed
    public int state = 0;

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        Iterator it = ((Collection) this.callbacks.values()).iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).getClass();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Iterator it = ((Collection) this.callbacks.values()).iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).getClass();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stage is recorded before the callbacks run, so anything that reads state during them
        // already sees 1.
        this.state = 1;
        this.savedState = savedInstanceState;
        // For example, if the saved state holds a bundle under "a", the callback stored under "a"
        // receives it; a missing key or a null saved state gives null.
        for (Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
            ((LifecycleCallback) entry.getValue()).c(savedInstanceState != null ? savedInstanceState.getBundle((String) entry.getKey()) : null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The stage becomes 5 only after the framework's own destroy handling has finished.
        this.state = 5;
        Iterator it = ((Collection) this.callbacks.values()).iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).getClass();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.state = 3;
        Iterator it = ((Collection) this.callbacks.values()).iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).d();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The null guard skips writing entirely, and every key is then left unsaved.
        if (outState != null) {
            for (Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
                ((LifecycleCallback) entry.getValue()).getClass();
                // Each key gets a fresh empty bundle, so a restored onCreate finds a non-null but
                // empty bundle for every key saved here.
                outState.putBundle((String) entry.getKey(), new Bundle());
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Stage 2 is set before each callback is told of the start.
        this.state = 2;
        Iterator it = ((Collection) this.callbacks.values()).iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).f();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stage 4 comes after resume's 3, so the values follow the order of calls and are not a
        // ranking.
        this.state = 4;
        Iterator it = ((Collection) this.callbacks.values()).iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).g();
        }
    }
}
