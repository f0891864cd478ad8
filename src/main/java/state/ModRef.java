package state;

/**
 * Names the file group a details screen button works on.
 */
public final class ModRef {
    public final String id;

    public ModRef(String id) {
        this.id = id;
    }
}
