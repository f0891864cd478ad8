// Stand-in for TopicsStore (Firebase Cloud Messaging)
package app.topics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

/**
 * Queue of pending topic operations, and the topics this install is subscribed to, kept in the
 * app's preferences. Callers lock on the store while they change the queue.
 */
public final class TopicStore {

    static final String KEY_SUBSCRIBED = "subscribed_topics";

    public final ArrayDeque<String> queue = new ArrayDeque<>();
    public final SharedPreferences preferences;

    public TopicStore(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    public synchronized Set<String> getSubscribedTopics() {
        return new HashSet<>(preferences.getStringSet(KEY_SUBSCRIBED, new HashSet<>()));
    }

    /** Applies an operation key such as "S!lang_EN" to the subscribed topics. */
    synchronized void apply(String key) {
        int separator = key.indexOf('!');
        String operation = key.substring(0, separator);
        String topic = key.substring(separator + 1);
        Set<String> topics = getSubscribedTopics();
        if (operation.equals("S")) {
            topics.add(topic);
        } else if (operation.equals("U")) {
            topics.remove(topic);
        }
        preferences.edit().putStringSet(KEY_SUBSCRIBED, topics).commit();
    }
}
