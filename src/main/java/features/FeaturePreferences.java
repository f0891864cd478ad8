package features;

import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The on/off switches of mod features; a feature with no stored switch is on.
 */
public final class FeaturePreferences {
    public final SharedPreferences prefs;

    public FeaturePreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String featureKey(UUID modId, String featureKey) {
        return "feature:" + modId + ":" + featureKey;
    }
}
