// Stand-in for ComponentContainer (Firebase components)
package s1;

public interface t_2 {
    Object a(Class<?> type);
}
