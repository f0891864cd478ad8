// Stand-in for SynchronizationGuard (Google data transport)
package guard;

import y.b_2;

public class ExecutorHolder {
    public Object runGuarded(b_2 section) {
        return section.b();
    }
}
