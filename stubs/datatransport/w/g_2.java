// Stand-in for Uploader (Google data transport)
package w;

import x.c_2;

public final class g_2 {
    public Object c;
    public c_2 i;
}
