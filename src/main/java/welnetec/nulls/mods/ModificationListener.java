package welnetec.nulls.mods;

/**
 * What a row of the older mods manager asks of its screen.
 */
public interface ModificationListener {
    void setEnabled(ModificationInfo modification, boolean value);

    void applyModification(ModificationInfo modification);

    void loadIcon(ModificationInfo modification, ModificationAdapter adapter);
}
