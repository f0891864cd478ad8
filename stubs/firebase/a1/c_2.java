// Stand-in for Component (Firebase components)
package a1;

public final class c_2 {
    /** Makes the component's instance. */
    public f f;
}
