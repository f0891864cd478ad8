// Stand-in for the success-continuation listener (Google Play services Tasks)
package w0;

import app.tasks.PendingTask;
import app.tasks.TaskContinuation;

import java.util.concurrent.Executor;

/**
 * When the source task succeeds, runs the continuation on the executor and completes the target
 * task with the outcome of the task the continuation returns; a failure is passed on as it is.
 */
public final class l_2 implements p_2.Listener {

    public final Executor executor;
    public final TaskContinuation continuation;
    public final p_2 target;

    public l_2(Executor executor, TaskContinuation continuation, p_2 target) {
        this.executor = executor;
        this.continuation = continuation;
        this.target = target;
    }

    @Override
    public void a(p_2 source) {
        executor.execute(() -> {
            if (!source.i()) {
                target.setException(source.f());
                return;
            }
            PendingTask next;
            try {
                next = continuation.then(source.g());
            } catch (Exception e) {
                target.setException(e);
                return;
            }
            if (next == null) {
                target.setException(new NullPointerException("Continuation returned null"));
                return;
            }
            next.b.b(done -> {
                if (done.i()) {
                    target.setResult(done.g());
                } else {
                    target.setException(done.f());
                }
            });
            next.o();
        });
    }
}
