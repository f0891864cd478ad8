// Stand-in for TopicsSubscriber (Firebase Cloud Messaging)
package app.topics;

import android.content.Context;

import app.tasks.CompletionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import s1.a0_2;

/** Carries out queued topic operations and completes the callbacks waiting for each one. */
public final class TopicClient extends a0_2 {

    public final TopicStore store;
    private final Map<String, List<CompletionCallback>> pending = new HashMap<>();

    public TopicClient(Context context) {
        this.store = new TopicStore(context);
    }

    public void enqueue(TopicOperation operation, CompletionCallback callback) {
        synchronized (pending) {
            List<CompletionCallback> callbacks = pending.get(operation.key);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                pending.put(operation.key, callbacks);
            }
            callbacks.add(callback);
        }
    }

    /** Applies every queued operation in order. */
    public void processQueue() {
        while (true) {
            String key;
            synchronized (store) {
                key = store.queue.poll();
            }
            if (key == null) {
                return;
            }
            store.apply(key);
            List<CompletionCallback> callbacks;
            synchronized (pending) {
                callbacks = pending.remove(key);
            }
            if (callbacks != null) {
                for (CompletionCallback callback : callbacks) {
                    // Callbacks get null once apply returns; the library subscriber peeks, sends
                    // the operation to the server, and removes it only after success.
                    callback.setResult(null);
                }
            }
        }
    }

    @Override
    public void h() {
        processQueue();
    }
}
