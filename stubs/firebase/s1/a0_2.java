// Stand-in for TopicsSubscriber's base (Firebase Cloud Messaging)
package s1;

public abstract class a0_2 {
    /** Starts syncing the pending topic operations. */
    public abstract void h();
}
