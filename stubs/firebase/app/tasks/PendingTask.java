// Stand-in for Task (Google Play services Tasks)
package app.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import w0.d_2;
import w0.p_2;

/** A task whose completion listeners are called on the main thread. */
public class PendingTask extends p_2 {

    /** Calls the listener on the main thread once this task completes. */
    public void addListener(Activity activity, d_2 listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        b.b(task -> mainHandler.post(() -> listener.Q(task)));
        o();
    }
}
