// Stand-in for the request deduplicator (Firebase Cloud Messaging)
package s1;

import b.b_2;

/** Pending requests by key; the map is guarded by this object. */
public final class l_2 {
    public final Object b = new b_2();
}
