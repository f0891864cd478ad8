/*
 * Immutable holder of two arbitrary objects whose equality, hash and text form each combine both
 * components. Equality accepts only other Pair instances and compares the components pairwise
 * through Checks.areEqual.
 */
package app.lazy;

import app.internal.Checks;

import java.io.Serializable;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) o;
        if (!Checks.areEqual(this.first, pair.first) || !Checks.areEqual(this.second, pair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        int i = 0;
        int hashCode = obj == null ? 0 : obj.hashCode();
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        // A null component counts as 0. For example, component hashes 2 and 5 give 2 * 31 + 5 =
        // 67, so swapping the components changes the hash.
        return hashCode * 31 + i;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
