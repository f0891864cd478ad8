package model;

/**
 * One file of a mod's file group, switched on or off on the details screen.
 */
public final class ModFile {
    public final String name;

    public ModFile(String name) {
        this.name = name;
    }
}
