/*
 * Flag that unlock clears before waking every thread waiting on it.
 */
package app.mods;

public final class Latch {
  public volatile boolean locked;

  public final synchronized void unlock() {
    locked = false;
    notifyAll();
  }
}
