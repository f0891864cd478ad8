// Stand-in for SynchronizationGuard.CriticalSection (Google data transport)
package y;

public interface b_2 {
    Object b();
}
