// Stand-in for SynchronizationGuard (Google data transport)
package sync;

public interface SynchronizationGuard {
}
