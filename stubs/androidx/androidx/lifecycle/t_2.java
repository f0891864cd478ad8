// Stand-in for LifecycleRegistry (AndroidX lifecycle)
package androidx.lifecycle;

import safemap.SafeIterableMap;

public final class t_2 {
    /** Registered observers. */
    public final SafeIterableMap a = new SafeIterableMap();
}
