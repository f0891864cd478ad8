package filter;

import mods.ModEntry;

/**
 * A rule a mods page applies to its entries before showing them.
 */
public interface Filter {
    boolean accept(ModEntry entry);
}
