/*
 * Immutable pairing of a long timestamp with the EntryDetails it belongs to.
 */
package app.model;

public final class TimedEntry {
    public final long timestamp;
    public final EntryDetails details;

    public TimedEntry(long timestamp, EntryDetails details) {
        this.timestamp = timestamp;
        this.details = details;
    }
}
