/*
 * Holds a LocaleListImpl and forwards equality, hashing and text to it. The static block builds an
 * empty locale list and discards the result.
 */
package locale;

import android.os.Build;

import compat.LocaleCompat;

import java.util.Locale;

public final class LocaleListCompat {
    public static final int classId;
    public final LocaleListImpl delegate;

    static {
        classId = 0;
        Locale[] localeArray = new Locale[0];
        // SDK 24 and later use the platform list through LocaleCompat; older versions build the
        // legacy class.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleCompat.createLocaleList(localeArray);
        } else {
            new LocaleListLegacy(localeArray);
        }
    }

    public LocaleListCompat(LocaleListImpl impl) {
        this.delegate = impl;
    }

    public final boolean equals(Object other) {
        // Only another LocaleListCompat can be equal, and then only when the two delegates are
        // equal.
        if (other instanceof LocaleListCompat) {
            LocaleListCompat otherCompat = (LocaleListCompat)other;
            return this.delegate.equals(otherCompat.delegate);
        }
        return false;
    }

    public final int hashCode() {
        return this.delegate.hashCode();
    }

    public final String toString() {
        return this.delegate.toString();
    }
}
