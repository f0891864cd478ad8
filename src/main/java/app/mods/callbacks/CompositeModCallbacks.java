/*
 * Fans each change of a mod out to a fixed list of ModListCallbacks, in the order given to the
 * constructor, so one row's toggle or removal reaches every listener.
 */
package app.mods.callbacks;

import app.content.ContentPack;
import app.mods.library.ModListCallbacks;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Passes each change of an installed mod to all of its children in turn.
 */
public final class CompositeModCallbacks implements ModListCallbacks {
    public final ArrayList children;

    public CompositeModCallbacks(ModListCallbacks[] children) {
        // Copies the array into its own list, so later writes to the caller's array don't reach
        // it.
        this.children = new ArrayList(Arrays.asList(children));
    }

    @Override
    public final void setModEnabled(ContentPack entry, boolean enabled) {
        // A child that throws stops the children after it from hearing the change.
        for (ModListCallbacks child : (ArrayList<ModListCallbacks>) children) {
            child.setModEnabled(entry, enabled);
        }
    }

    @Override
    public final void removeMod(ContentPack entry) {
        for (ModListCallbacks child : (ArrayList<ModListCallbacks>) children) {
            child.removeMod(entry);
        }
    }
}
