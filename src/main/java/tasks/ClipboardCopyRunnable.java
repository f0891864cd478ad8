package tasks;

/**
 * Runnable that performs one of several small jobs, selected by kind, on target and payload.
 */
public final class ClipboardCopyRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public ClipboardCopyRunnable(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
        }
    }
}
