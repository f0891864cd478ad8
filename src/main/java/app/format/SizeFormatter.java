package app.format;

import java.util.Locale;

/**
 * How install progress is shown: as bytes or as a percentage of the total.
 */
public enum SizeFormatter {
    BYTES,
    PERCENT;

    /** "1.5 MB" for 1572864; bytes below 1 KB stay bytes. */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int unit = (63 - Long.numberOfLeadingZeros(bytes)) / 10;
        return String.format(Locale.ROOT, "%.1f %sB", bytes / (double) (1L << (unit * 10)), "KMGTPE".charAt(unit - 1));
    }

    /** The progress text: "progress / total" in bytes, or the share in percent. */
    public String format(int progress, int total) {
        if (this == PERCENT) {
            return total > 0 ? (int) (100L * progress / total) + "%" : "";
        }
        return total >= 0 ? formatBytes(progress) + " / " + formatBytes(total) : formatBytes(progress);
    }
}
