/*
 * Wraps one string with a mode that chooses how it is written out and how it is returned, and also
 * acts as a task continuation that subscribes to a topic. c() and g() branch on the mode, while
 * then() ignores it and uses the value as the topic name.
 */
package app.push;

import app.tasks.CompletionCallback;
import app.tasks.PendingTask;
import app.tasks.TaskContinuation;
import app.topics.TopicClient;
import app.topics.TopicOperation;
import app.topics.TopicStore;

import io.sentry.p3_2;
import io.sentry.protocol.t_2;
import io.sentry.w0_2;

public final class TypedString implements p3_2, io.sentry.util.c_2, TaskContinuation {
    // Selects what c() and g() do with the value
    public final int mode;
    public final String value;

    /**
     * The first argument is ignored.
     */
    public TypedString(t_2 ignored, String value) {
        this.mode = 3;
        this.value = value;
    }

    public TypedString(String value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public void c(w0_2 writer) {
        switch (this.mode) {
            case 0: {
                // Mode 0 writes through writer.i; every other mode uses writer.M.
                writer.i(this.value);
                return;
            }
            default:
                writer.M(this.value);
                return;
        }
    }

    @Override
    public PendingTask then(Object msg) {
        String topic = this.value;
        // Throws ClassCastException unless the continuation's input is a TopicClient.
        TopicClient client = (TopicClient) msg;
        TopicOperation operation = new TopicOperation("S", topic);
        TopicStore store = client.store;
        // The operation key is queued under the store lock before the operation is enqueued;
        // processQueue then runs and the caller gets the callback's task.
        synchronized (store) {
            store.queue.add(operation.key);
        }
        CompletionCallback callback = new CompletionCallback();
        client.enqueue(operation, callback);
        PendingTask task = callback.task;
        client.processQueue();
        return task;
    }

    @Override
    public Object g() {
        switch (this.mode) {
            case 1:
                return this.value;
            default: {
                // Removes every dash, after first swapping the exact string "0000-0000" for the
                // full 36-character form; e.g. "12ab-34cd" becomes "12ab34cd". A null value throws
                // NullPointerException here.
                return (this.value.equals("0000-0000") ? "00000000-0000-0000-0000-000000000000" : this.value).replace("-", "");
            }
        }
    }
}
