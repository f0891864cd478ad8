/*
 * Singleton options value with no fields, whose equals accepts any EmptyOptions and whose hash
 * comes from a fixed array of default values.
 */
package app.client;

import app.common.ObjectUtils;

import java.util.Arrays;

public final class EmptyOptions {
    public static final EmptyOptions INSTANCE = new EmptyOptions();

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EmptyOptions)) {
            return false;
        }
        // Each comparison passes null on both sides, so the result never depends on either
        // instance's state.
        return ObjectUtils.areEqual(null, null) && ObjectUtils.areEqual(null, null) && ObjectUtils.areEqual(null, null) && ObjectUtils.areEqual(null, null) && ObjectUtils.areEqual(null, null);
    }

    @Override
    public final int hashCode() {
        // Hashes a fixed nine-slot array of FALSE and null values, so every instance returns the
        // same hash code.
        Object[] values = new Object[9];
        Boolean falseValue = Boolean.FALSE;
        values[0] = falseValue;
        values[1] = falseValue;
        values[2] = null;
        values[3] = falseValue;
        values[4] = falseValue;
        values[5] = null;
        values[6] = null;
        values[7] = null;
        values[8] = null;
        return Arrays.hashCode(values);
    }
}
