// Stand-in for ProcessLifecycleOwner (AndroidX lifecycle)
package androidx.lifecycle;

public final class ProcessLifecycleOwner {
    public static final ProcessLifecycleOwner i = new ProcessLifecycleOwner();

    /** The process lifecycle's registry. */
    public final t_2 f = new t_2();
}
