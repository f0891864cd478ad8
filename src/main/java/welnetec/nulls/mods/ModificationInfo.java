package welnetec.nulls.mods;

import android.graphics.Bitmap;

import java.net.URL;
import java.util.UUID;

import json.MetadataStore;

import mods.ModEntry;

import org.json.JSONObject;

/**
 * A mod as the older mods manager and install screen hold it: an installed one (source 2) or an
 * entry of the mods server's index (source 1).
 */
public final class ModificationInfo {
    public int source;
    public UUID id;
    public JSONObject meta;
    public long size;
    public Bitmap icon;
    public URL iconUrl;
    public boolean iconLoading;
    public boolean enabled;
    /** The archive's address, for an entry of the index. */
    public String downloadUrl;

    /** This mod as a row of the current mods lists, for their row binder and filters. */
    public final ModEntry toEntry() {
        mods.ModificationInfo info = new mods.ModificationInfo();
        info.id = id;
        info.metadata = new MetadataStore(meta);
        ModEntry entry = new ModEntry(info);
        entry.size = size;
        entry.icon = icon;
        return entry;
    }
}
