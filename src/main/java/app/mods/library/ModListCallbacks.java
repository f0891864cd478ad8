package app.mods.library;

import app.mods.entries.ModEntry;

/**
 * Actions a row can trigger on a mod: turning it on or off, and removing it.
 */
public interface ModListCallbacks {
    void setModEnabled(ModEntry entry, boolean enabled);

    void removeMod(ModEntry entry);
}
