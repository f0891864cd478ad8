package state;

import java.util.UUID;

/**
 * The details screen's mod: its id and the manager that stores its files' states.
 */
public final class ModStateHolder {
    public final ModStateManager manager;
    public final UUID modId;

    public ModStateHolder(ModStateManager manager, UUID modId) {
        this.manager = manager;
        this.modId = modId;
    }
}
