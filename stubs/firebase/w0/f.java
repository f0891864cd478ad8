// Stand-in for OnSuccessListener (Google Play services Tasks)
package w0;

public interface f {
    void c(Object result);
}
