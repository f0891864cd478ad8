// Stand-in for TaskCompletionSource of a service request (Google Play services Tasks)
package tasks;

import w0.p_2;

public final class CompletionCallback {

    public final p_2 task = new p_2();

    public void complete(Object result) {
        task.setResult(result);
    }
}
