/*
 * Adapts a platform LocaleList to LocaleListImpl by forwarding equality, hashing and text to the
 * wrapped list and reading its first locale through LocaleCompat.
 */
package locale;

import android.os.LocaleList;

import compat.LocaleCompat;

import java.util.Locale;

public final class LocaleListApi24
implements LocaleListImpl {
    public final LocaleList localeList;

    public LocaleListApi24(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public final Object unwrap() {
        return this.localeList;
    }

    public final boolean equals(Object other) {
        // Compares the wrapped list with whatever the other implementation unwraps.
        return this.localeList.equals(((LocaleListImpl) other).unwrap());
    }

    @Override
    public final Locale get() {
        // The first locale is taken through LocaleCompat and not read directly.
        return LocaleCompat.firstLocale(this.localeList);
    }

    public final int hashCode() {
        return this.localeList.hashCode();
    }

    public final String toString() {
        return this.localeList.toString();
    }
}
