// Stand-in for SuccessContinuation (Google Play services Tasks)
package app.tasks;

public interface TaskContinuation {
    PendingTask then(Object result);
}
