package model;

import json.MetadataStore;

/**
 * A part of a mod that brings table patches and files: the mod itself or one of its features.
 */
public abstract class ModComponent {
    public MetadataStore json;

    /** The folder, relative to the mod's folder, that holds this part's files. */
    public abstract String getFolderName();
}
