// Stand-in for SQLiteEventStore as a synchronization guard (Google data transport)
package persistence;

import sync.SynchronizationGuard;

import y.b_2;

public class LocalEventStore implements SynchronizationGuard {
    public Object runGuarded(b_2 section) {
        return section.b();
    }
}
