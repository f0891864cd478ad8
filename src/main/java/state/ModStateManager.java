package state;

import java.util.UUID;

/**
 * PLACEHOLDER (issue 8 completes it): stores which files of an installed mod are enabled.
 */
public class ModStateManager {
    public void setFileEnabled(UUID modId, String fileName, boolean enabled) {
    }
}
