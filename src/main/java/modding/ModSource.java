package modding;

import java.io.IOException;

/**
 * A source of mod entries a page shows: the installed mods or the mods server's index.
 */
public interface ModSource {
    void load() throws IOException;
}
