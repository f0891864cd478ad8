package state;

import app.content.ContentPackLoader;

import features.FeaturePreferences;

import java.util.UUID;

/**
 * Stores which files (features) of an installed mod are enabled, in the preference the loader
 * reads at game start; a file with no stored state is enabled.
 */
public class ModStateManager {
    /** The installed mods by id. */
    public final ContentPackLoader registry;
    public final FeaturePreferences preferences;

    public ModStateManager(ContentPackLoader registry, FeaturePreferences preferences) {
        this.registry = registry;
        this.preferences = preferences;
    }

    public void setFileEnabled(UUID modId, String fileName, boolean enabled) {
        preferences.prefs.edit().putBoolean(FeaturePreferences.featureKey(modId, fileName), enabled).commit();
    }

    public boolean isFileEnabled(UUID modId, String fileName) {
        return preferences.prefs.getBoolean(FeaturePreferences.featureKey(modId, fileName), true);
    }
}
