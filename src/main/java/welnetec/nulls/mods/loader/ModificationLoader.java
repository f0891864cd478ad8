package welnetec.nulls.mods.loader;

/**
 * Singleton loader providing the hook to resolve file paths.
 */
public abstract class ModificationLoader {

    /**
     * Instance.
     */
    public static ModificationLoader instance;

    /**
     * Whether the intercept should be skipped.
     */
    public static volatile boolean skipInterception;

    /**
     * Resolves a file path through the installed loader unless interception is skipped.
     *
     * @param filePath The file path to resolve.
     * @return The resolved file path.
     */
    public static String getFilePath(String filePath) {
        // The static field is copied to a local once so the null check and the call both use the
        // same instance, even if another thread replaces it in between.
        ModificationLoader instance = ModificationLoader.instance;
        return instance != null && !skipInterception ? instance.resolvePath(filePath) : filePath;
    }

    /**
     * Resolves the given file path.
     *
     * @param filePath The file path to resolve.
     * @return The resolved file path.
     */
    public abstract String resolvePath(String filePath);
}
