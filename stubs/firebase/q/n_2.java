// Stand-in for the main-thread executor of TaskExecutors (Google Play services Tasks)
package q;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Posts each command to the main looper. */
public final class n_2 implements Executor {
    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
