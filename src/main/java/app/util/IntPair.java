/*
 * Immutable holder for two ints, without equals or hashCode overrides.
 */
package app.util;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int i, int i2) {
        this.first = i;
        this.second = i2;
    }
}
