package network.config;

import android.content.SharedPreferences;

import app.push.JsonCallback;

import com.sellerex.brawlstars.GameApp;

import settings.SettingsStore;

import org.json.JSONObject;

public final class UnsignedModsConfig implements JsonCallback {
    public final SettingsStore settings;

    public UnsignedModsConfig(GameApp gameApp) {
        this.settings = new SettingsStore(gameApp);
    }

    @Override
    public final void handle(JSONObject request, JSONObject response) {
        JSONObject clientData = request.optJSONObject("clientData");
        if (clientData != null) {
            boolean allowUnsignedMods = clientData.optBoolean("allowUnsignedMods");
            SettingsStore settingsStore = this.settings;
            SharedPreferences prefs = (SharedPreferences) settingsStore.preferences;
            if (allowUnsignedMods) {
                prefs.edit()
                    .putInt("settings:development", settingsStore.developmentValue)
                    .commit();
            } else {
                prefs.edit()
                    .remove("settings:development")
                    .commit();
            }
        }
    }
}
