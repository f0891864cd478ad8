// Stand-in for Priority (Google data transport)
package n;

public enum d_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
