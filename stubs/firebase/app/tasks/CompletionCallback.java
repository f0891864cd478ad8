// Stand-in for TaskCompletionSource (Google Play services Tasks)
package app.tasks;

/** Completes its task from the producer's side. */
public class CompletionCallback {

    public final PendingTask task = new PendingTask();

    public void setResult(Object result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }
}
