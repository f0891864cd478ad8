package install;

/**
 * A mod whose content.json names an "@spec" this launcher does not read.
 */
public final class UnsupportedSpecException extends Exception {

    public UnsupportedSpecException() {
        super("Unsupported modification spec");
    }
}
