/*
 * Exposes one SharedInstance in the static field instance, created at class load.
 */
package app.common;

public final class SharedInstance implements Provider {
    
    public static final SharedInstance instance = new SharedInstance();
}
