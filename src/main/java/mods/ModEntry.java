package mods;

import android.graphics.Bitmap;

/**
 * A row of the mods lists: an installed or a listed mod with its size and icon.
 */
public class ModEntry {
    public final ModificationInfo info;
    public long size;
    public Bitmap icon;

    public ModEntry(ModificationInfo info) {
        this.info = info;
    }
}
