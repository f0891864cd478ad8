/*
 * Represents the single fixed version 1.9.24, packed into one int that drives ordering, equality
 * and hashing. CURRENT holds a shared instance.
 */
package app.lazy;

import app.internal.Checks;
import app.range.IntInterval;

public final class Version implements Comparable {
    public static final Version CURRENT = new Version();
    public final int versionCode;

    public Version() {
        if (new IntInterval(0, 255, 1).contains(1) && new IntInterval(0, 255, 1).contains(9) && new IntInterval(0, 255, 1).contains(24)) {
            // Major, minor and patch packed into one comparable int
            this.versionCode = (65536 * 1) + (256 * 9) + 24;
            return;
        }
        throw new IllegalArgumentException("Version components are out of range: 1.9.24".toString());
    }

    @Override
    public final int compareTo(Object other) {
        Version version = (Version) other;
        Checks.checkParameterNotNull("other", version);
        // Codes are at most 16777215, so the subtraction cannot overflow and its sign gives the
        // order.
        return this.versionCode - version.versionCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        Version version = other instanceof Version ? (Version) other : null;
        if (version == null) {
            return false;
        }
        return this.versionCode == version.versionCode;
    }

    @Override
    public final int hashCode() {
        return this.versionCode;
    }

    @Override
    public final String toString() {
        return "1.9.24";
    }
}
