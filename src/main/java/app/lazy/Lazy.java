/*
 * Contract for any object that supplies a value on request.
 */
package app.lazy;

public interface Lazy {
    Object getValue();
}
