// Stand-in for TransportContext (Google data transport)
package q;

import b2.g_2;

import n.d_2;

public final class i_2 {
    public final String a;
    public final byte[] b;
    public final d_2 c;

    /**
     * Accepts a null backend name, unlike the library.
     */
    public i_2(String backendName, byte[] extras, d_2 priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }

    public static g_2 a() {
        g_2 builder = new g_2();
        builder.d_3 = d_2.DEFAULT;
        return builder;
    }
}
