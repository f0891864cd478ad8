// Stand-in for the Sentry user feedback (Sentry SDK): event id, name, email, comments.
package io.sentry;

public class p6 {
    public final io.sentry.protocol.t_2 a;
    public String b;
    public String c;
    /** Comments. */
    public String d;

    public p6(io.sentry.protocol.t_2 eventId, String name, String email, String comments) {
        this.a = eventId;
        this.b = name;
        this.c = email;
        this.d = comments;
    }
}
