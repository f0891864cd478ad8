/*
 * Scans Throwable's public methods once, when the class loads, for addSuppressed taking a single
 * Throwable, and stores the match or null.
 */
package app.reflect;

import java.lang.reflect.Method;

import util.Guard;

/**
 * Holder for reflective methods related to {@link Throwable} suppressed exceptions.
 * Method is null if not available.
 */
public abstract class SuppressedAccess {

    public static final Method addSuppressedMethod;

    static {
        Method addSuppressed = null;
        Method[] methods = Throwable.class.getMethods();
        int i = 0;
        int length = methods.length;
        while (true) {
            if (i >= length) {
                break;
            }
            Method method = methods[i];
            if (Guard.same(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                // The ternary avoids indexing a parameter array of the wrong size, so only a
                // single-parameter overload can match.
                if (Guard.same(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
                    addSuppressed = method;
                    break;
                }
            }
            i += 1;
        }
        for (Method method2 : methods) {
            if (Guard.same(method2.getName(), "getSuppressed")) {
                break;
            }
        }
        // Assigned once, after the scan, so the final field gets exactly one value: the found
        // method or null.
        addSuppressedMethod = addSuppressed;
    }
}
