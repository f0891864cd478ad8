/*
 * Contract for a session component that is attached to a target with a set, registered, given a
 * callback and tags, reset or disposed, and queried for its name, flags, state and features.
 */
package app.core;

import features.Feature;
import registration.RegistrationTarget;
import session.SessionTarget;
import app.topics.TopicStore;

import java.util.Set;

public interface SessionHandler {

    void attach(SessionTarget target, Set set);

    void setCallback(TopicStore callback);

    String getName();

    boolean isEnabled();

    boolean isActive();

    void register(RegistrationTarget target);

    void dispose();

    void reset();

    Feature[] getSensors();

    boolean isClosed();

    void setTag(String tag);

    Set getTags();

    int getState();
}
