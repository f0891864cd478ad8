// Stand-in for FastSafeIterableMap (AndroidX arch core)
package safemap;

import java.util.HashMap;
import java.util.WeakHashMap;

/** A doubly linked list of entries with an index by key; live iterators are told of removals. */
public final class SafeIterableMap {

    public Entry head;
    public Entry tail;
    public int count;
    public final WeakHashMap<RemovalListener, Boolean> iterators = new WeakHashMap<>();
    public final HashMap<Object, Entry> entryIndex = new HashMap<>();

    public Entry find(Object key) {
        return entryIndex.get(key);
    }

    public static final class Entry {
        public final Object key;
        public Object value;
        public Entry next;
        public Entry previous;

        public Entry(Object key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
