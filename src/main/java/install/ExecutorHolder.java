/*
 * Holds one shared executor that runs queued tasks one at a time on at most one thread, which
 * exits after ten idle seconds.
 */
package install;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorHolder {

    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0,
            1,
            10L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>()
    );
}
