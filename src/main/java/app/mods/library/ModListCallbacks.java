/*
 * Callbacks for enabling, disabling and removing an installed ContentPack.
 */
package app.mods.library;

import app.content.ContentPack;

public interface ModListCallbacks {
    void setModEnabled(ContentPack entry, boolean enabled);

    void removeMod(ContentPack entry);
}
