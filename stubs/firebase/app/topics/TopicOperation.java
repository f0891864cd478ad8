// Stand-in for TopicOperation (Firebase Cloud Messaging)
package app.topics;

/** One subscribe ("S") or unsubscribe ("U") request for a topic, keyed as "S!topic". */
public final class TopicOperation {

    public final String operation;
    public final String topic;
    public final String key;

    public TopicOperation(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
        this.key = operation + "!" + topic;
    }
}
