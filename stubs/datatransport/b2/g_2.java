// Stand-in for TransportContext.Builder (Google data transport); Sentry's scope also hands its propagation context out in this shape
package b2;

import q.i_2;

/** A holder of three values; as a builder, b() makes the transport context from them. */
public final class g_2 {
    public Object b;
    public Object c;
    public Object d_3;

    public g_2 X(String backendName) {
        this.b = backendName;
        return this;
    }

    public i_2 b() {
        return new i_2((String) b, (byte[]) c, (n.d_2) d_3);
    }
}
