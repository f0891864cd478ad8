package model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import json.MetadataStore;

import jsonutil.JsonUtils;

/**
 * A group of a mod's features, shown together on the details screen: the features whose "@group"
 * is the group's name ("" for the features without one), in their declared order. Each feature is
 * one ModFile named by its key.
 */
public final class ModFileGroup {
    public final String name;
    public final ArrayList<ModFile> files = new ArrayList<>();

    public ModFileGroup(String name) {
        this.name = name;
    }

    public final List<String> fileNames() {
        ArrayList<String> names = new ArrayList<>();
        for (ModFile file : files) {
            names.add(file.name);
        }
        return names;
    }

    /** The groups of the features declared in a mod's content.json. */
    public static List<ModFileGroup> of(MetadataStore metadata) {
        Modification mod = new Modification();
        mod.json = metadata;
        LinkedHashMap<String, ModFileGroup> groups = new LinkedHashMap<>();
        for (Feature feature : mod.getFeatures()) {
            Object group = feature.json.opt("@group");
            String name = group instanceof String ? (String) group : "";
            if (!groups.containsKey(name)) {
                groups.put(name, new ModFileGroup(name));
            }
            ModFile file = new ModFile(feature.key);
            file.title = JsonUtils.getLocalizedString(feature.json, "@name", Locale.getDefault());
            groups.get(name).files.add(file);
        }
        return new ArrayList<>(groups.values());
    }
}
