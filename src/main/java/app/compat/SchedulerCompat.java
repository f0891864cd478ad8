/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy by reflection once, at class load,
 * and publishes the result as a static field for callers to check and invoke.
 */
package app.compat;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class SchedulerCompat {
    public static final Method setRemoveOnCancelPolicyMethod;

    static {
        // Stays null when the method is not available
        Method method = null;
        try {
            // Catching Throwable means a missing method or a linkage error cannot make class
            // initialization fail.
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", boolean.class);
        } catch (Throwable e) {}
        setRemoveOnCancelPolicyMethod = method;
    }
}
