/*
 * Presents a fixed array of enum constants as a list indexed by ordinal. Membership and index
 * lookups don't scan the array. They take the element's ordinal and check that the array holds
 * that same constant at that position, so the array must be in ordinal order, as an enum's
 * values() array is.
 */
package app.enums;

import checks.NullChecks;

import collections.BaseList;

import java.io.Serializable;

public final class EnumEntriesList<T extends Enum<T>> extends BaseList implements EnumEntryCollection<T>, Serializable {

    public final T[] entries;

    public EnumEntriesList(T[] entries) {
        super(0);
        NullChecks.checkNotNull("entries", entries);
        this.entries = entries;
    }

    @Override
    public final int getSize() {
        return entries.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (element instanceof Enum) {
            Enum entry = (Enum) element;
            int ordinal = entry.ordinal();
            T[] values = entries;
            NullChecks.checkNotNull("<this>", values);
            // Example: for a constant with ordinal 2 in a three-entry array, values[2] is compared
            // by identity; an out-of-range ordinal yields null, and a constant of another enum
            // fails the identity test, so both return false.
            if ((ordinal >= 0 && ordinal <= values.length - 1 ? values[ordinal] : null) == entry) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object get(int index) {
        T[] values = entries;
        int length = values.length;
        // Example: index 5 on a three-entry array throws with the message "index: 5, size: 3".
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + length);
        }
        return values[index];
    }

    @Override
    public final int indexOf(Object element) {
        if (element instanceof Enum) {
            Enum entry = (Enum) element;
            int ordinal = entry.ordinal();
            T[] values = entries;
            NullChecks.checkNotNull("<this>", values);
            if ((ordinal >= 0 && ordinal <= values.length - 1 ? values[ordinal] : null) == entry) {
                // The ordinal itself is returned as the index, which holds only because entries[i]
                // has ordinal i.
                return ordinal;
            }
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum enumElement = (Enum) element;
        // The ordinal lookup finds one position per constant, so the last index is the same as the
        // first.
        return indexOf((Enum<?>) enumElement);
    }

}
