// Stand-in for SafeIterableMap.SupportRemove (AndroidX arch core)
package safemap;

public interface RemovalListener {
    void supportRemove(SafeIterableMap.Entry entry);
}
