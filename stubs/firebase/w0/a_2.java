// Stand-in for Continuation (Google Play services Tasks)
package w0;

public interface a_2 {
    Object h(p_2 task);
}
