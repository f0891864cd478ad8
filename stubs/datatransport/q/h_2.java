// Stand-in for EventInternal (Google data transport)
package q;

public class h_2 {
    /** A builder seeded with this event. */
    public io.sentry.android.core.d_2 c() {
        return null;
    }
}
