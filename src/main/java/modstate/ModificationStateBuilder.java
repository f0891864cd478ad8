package modstate;

import android.content.SharedPreferences;

import java.util.UUID;

public final class ModificationStateBuilder {
    public int enabledValue;
    public String name;
    public Object value;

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
