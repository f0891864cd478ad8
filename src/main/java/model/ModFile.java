package model;

/**
 * One file of a mod's file group, switched on or off on the details screen: a feature, named by
 * its key, with its localized title (null if it has none).
 */
public final class ModFile {
    public final String name;
    public String title;

    public ModFile(String name) {
        this.name = name;
    }
}
