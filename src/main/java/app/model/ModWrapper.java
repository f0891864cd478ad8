/*
 * Immutable wrapper around a single LongPair, held in inner.
 */
package app.model;

public final class ModWrapper {
    public final LongPair inner;

    public ModWrapper(LongPair inner) {
        this.inner = inner;
    }
}
