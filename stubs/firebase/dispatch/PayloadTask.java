// Stand-in for a queued sync task (Firebase Cloud Messaging)
package dispatch;

/** Holder of a kind and a payload; the library's sync step it stands for is not run. */
public final class PayloadTask implements Runnable {

    public final int kind;
    public final Object payload;

    public PayloadTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
    }
}
