// Stand-in for OnCompleteListener (Google Play services Tasks)
package w0;

public interface d_2 {
    void Q(p_2 task);
}
