// Stand-in for SQLiteEventStore.Function (Google data transport)
package x;

public interface g_2 {
    Object apply(Object input);
}
