package source;

/**
 * Where a mod archive is read from: 1 is remote (http, https), 2 is local (file, content).
 */
public final class SourceTypes {

    /** The position of the source type among the types: 0 remote, 1 local. */
    public static int ordinal(int type) {
        return type - 1;
    }
}
