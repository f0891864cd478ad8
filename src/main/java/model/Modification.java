package model;

import json.MetadataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A mod's content.json, named by the mod's folder (its id). Its own files lie in the mod's folder
 * itself; its features are declared under "@features", an object from feature key to feature.
 */
public final class Modification extends ModComponent {
    public UUID id;

    /** The features in the order they are declared. */
    public final List<Feature> getFeatures() {
        ArrayList<Feature> features = new ArrayList<>();
        Object declared = json.opt("@features");
        if (declared instanceof MetadataStore) {
            for (Map.Entry<String, Object> entry : ((MetadataStore) declared).entries.entrySet()) {
                if (entry.getValue() instanceof MetadataStore) {
                    features.add(new Feature(entry.getKey(), (MetadataStore) entry.getValue()));
                }
            }
        }
        return features;
    }

    @Override
    public final String getFolderName() {
        return "";
    }
}
