/*
 * Holds an enabled marker, a name and a value object. build() packs them into a ModificationState,
 * unboxing value as a Long. setEnabled() treats value as SharedPreferences and writes or clears
 * the per-mod 'enabled:<uuid>' entry.
 */
package modstate;

import android.content.SharedPreferences;

import java.util.UUID;

public final class ModificationStateBuilder {
    public int enabledValue;
    public String name;
    public Object value;

    public final ModificationState build() {
        String missing = "";
        String missing2 = "";
        if (!missing.isEmpty()) {
            missing2 = "Missing required properties:".concat(missing);
            throw new IllegalStateException(missing2);
        }
        String name = this.name;
        long longValue = (Long) this.value;
        int intValue = this.enabledValue;
        return new ModificationState(intValue, longValue, name);
    }

    /**
     * Enabling stores enabledValue; disabling removes the key, so a later read falls back to its
     * default (0 in ModificationManager). Both edits commit synchronously.
     */
    public final void setEnabled(UUID modUuid, boolean enabled) {
        SharedPreferences prefs = (SharedPreferences) this.value;
        String key = "enabled:" + modUuid.toString();
        int valueToStore = this.enabledValue;

        if (enabled) {
            prefs.edit().putInt(key, valueToStore).commit();
        } else {
            prefs.edit().remove(key).commit();
        }
    }
}
