// Stand-in for EventStoreConfig (Google data transport)
package x;

public final class a_2 {
    /** Largest number of events loaded in one batch. */
    public int b;
}
