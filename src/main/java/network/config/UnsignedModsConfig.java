/*
 * Copies the allowUnsignedMods flag from a request's clientData into shared preferences. True
 * stores the builder's enabled value under "settings:development"; any other case removes that
 * key. A request without clientData changes nothing, and the response is never written.
 */
package network.config;

import android.content.SharedPreferences;

import app.push.JsonCallback;

import com.sellerex.brawlstars.GameApp;

import modstate.ModificationStateBuilder;

import modstate.ModificationSettings;

import org.json.JSONObject;

public final class UnsignedModsConfig implements JsonCallback {
    public final ModificationStateBuilder settings;

    public UnsignedModsConfig(GameApp gameApp) {
        this.settings = ModificationSettings.getInstance(gameApp).modState;
    }

    @Override
    public final void handle(JSONObject request, JSONObject response) {
        JSONObject clientData = request.optJSONObject("clientData");
        if (clientData != null) {
            // optBoolean returns false when the flag is absent or is not a boolean, so such
            // requests remove the key.
            boolean allowUnsignedMods = clientData.optBoolean("allowUnsignedMods");
            ModificationStateBuilder settingsStore = this.settings;
            // The builder's value field is expected to hold the SharedPreferences instance.
            SharedPreferences prefs = (SharedPreferences) settingsStore.value;
            if (allowUnsignedMods) {
                // commit writes synchronously, so the change is persisted before handle returns.
                prefs.edit()
                    .putInt("settings:development", settingsStore.enabledValue)
                    .commit();
            } else {
                prefs.edit()
                    .remove("settings:development")
                    .commit();
            }
        }
    }
}
