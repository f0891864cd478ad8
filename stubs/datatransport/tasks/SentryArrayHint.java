// Stand-in for a guarded store step of the Uploader (Google data transport)
package tasks;

import y.b_2;

public final class SentryArrayHint implements b_2 {
    public final int kind;
    public final Object target;

    public SentryArrayHint(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object b() {
        return null;
    }
}
