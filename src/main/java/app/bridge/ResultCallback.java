/*
 * Receives one untyped result; implementers cast it and handle null.
 */
package app.bridge;

public interface ResultCallback {
  void accept(Object data);
}
