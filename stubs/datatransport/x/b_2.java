// Stand-in for PersistedEvent (Google data transport)
package x;

import q.h_2;
import q.i_2;

public final class b_2 {
    public final long a;
    public final i_2 b;
    public final h_2 c;

    /**
     * Keeps nulls, unlike the library.
     */
    public b_2(long id, i_2 transportContext, h_2 event) {
        this.a = id;
        this.b = transportContext;
        this.c = event;
    }
}
