package mods;

import json.MetadataStore;

import model.ModFileGroup;

import java.util.List;
import java.util.UUID;

/**
 * A mod's id and its metadata (content.json, or the "meta" of a mods index entry).
 */
public final class ModificationInfo {
    public UUID id;
    public MetadataStore metadata;
    /** The "@categories" of the metadata, read once by the library page. */
    public List categories;

    /** The "@version" of the metadata. */
    public final Version version() {
        return Version.parse(metadata.opt("@version"));
    }

    /** The groups of the mod's features, for the details screen. */
    public final List<ModFileGroup> getGroups() {
        return ModFileGroup.of(metadata);
    }
}
