package model;

import json.MetadataStore;

/**
 * An optional part of a mod that the user can turn off; its files lie in the folder named by its
 * key.
 */
public final class Feature extends ModComponent {
    public final String key;

    public Feature(String key, MetadataStore json) {
        this.key = key;
        this.json = json;
    }

    @Override
    public final String getFolderName() {
        return key;
    }
}
