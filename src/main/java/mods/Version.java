/*
 * Parses a dotted version text into three ints and compares versions by those ints alone. equals
 * and hashCode read the same three fields, so equal versions hash alike.
 */
package mods;

/**
 * A mod version "major.minor.patch"; missing or unreadable parts count as 0.
 */
public final class Version {
    public final int major;
    public final int minor;
    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public static Version parse(Object value) {
        int[] parts = new int[3];
        if (value != null) {
            // split takes a regex, hence the escaped dot. "1.2" gives 1.2.0, "1.x.3" gives 1.0.3,
            // and parts past the third are ignored.
            String[] texts = String.valueOf(value).split("\\.");
            for (int i = 0; i < parts.length && i < texts.length; i++) {
                try {
                    parts[i] = Integer.parseInt(texts[i].trim());
                } catch (NumberFormatException e) {
                    parts[i] = 0;
                }
            }
        }
        return new Version(parts[0], parts[1], parts[2]);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Version)) {
            return false;
        }
        Version v = (Version) o;
        return major == v.major && minor == v.minor && patch == v.patch;
    }

    @Override
    public final int hashCode() {
        // For 1.2.3 this gives (31 + 2) * 31 + 3 = 1026.
        return (major * 31 + minor) * 31 + patch;
    }
}
