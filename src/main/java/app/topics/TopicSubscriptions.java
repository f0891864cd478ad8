package app.topics;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Combines a fixed set of topics with the topics currently held by a {@link TopicStore}.
 *
 */
public final class TopicSubscriptions {

  /**
   * Computed once at construction, so later changes to the given set are not reflected.
   */
  public final String encodedTopics;

  public final TopicStore store;

  public TopicSubscriptions(Set topics, TopicStore store) {
    encodedTopics = encodeTopics(topics);
    this.store = store;
  }

  /** Encodes each topic as {@code group/name}, separated by spaces. */
  public static String encodeTopics(Set topics) {
    StringBuilder builder = new StringBuilder();
    // Every element must be a TopicEntry, or the cast throws ClassCastException.
    for (Iterator iterator = topics.iterator(); iterator.hasNext();) {
      TopicEntry entry = (TopicEntry) iterator.next();
      builder.append(entry.group);
      builder.append('/');
      builder.append(entry.name);
      // A separator only between entries, so "a/x b/y" has no trailing space.
      if (iterator.hasNext()) builder.append(' ');
    }
    return builder.toString();
  }

  /** Returns the encoded topics, followed by the store's current topics if it holds any. */
  public final String getSubscriptionKey() {
    String key = encodedTopics;
    TopicStore topicStore = store;
    Set current;
    // Locks on the store's set itself, so writers must synchronize on that same object.
    synchronized ((HashSet) topicStore.topics) {
      current = Collections.unmodifiableSet((HashSet) topicStore.topics);
    }
    if (current.isEmpty()) {
      return key;
    }
    // The emptiness check and getTopics are separate reads, so the store may change between them.
    return key + " " + encodeTopics(topicStore.getTopics());
  }
}
