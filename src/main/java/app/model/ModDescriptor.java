/*
 * Immutable record that ties a ModHeader, a list of entries, a ModWrapper source and a label
 * together.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ModDescriptor {
    public static final int DEFAULT_FLAGS;
    public final ModHeader header;
    /**
     * Raw List with no element type, stored as the reference passed to the constructor.
     */
    public final List entries;
    public final ModWrapper source;
    public final String label;

    static {
        DEFAULT_FLAGS = 0;
        Collections.unmodifiableList(new ArrayList<>());
    }

    public ModDescriptor(ModHeader header, List entries, ModWrapper source, String label) {
        this.header = header;
        this.entries = entries;
        this.source = source;
        this.label = label;
    }
}
