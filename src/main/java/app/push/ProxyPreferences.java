package app.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the proxy server chosen in the proxy settings, as its index in the selector list.
 * A missing index means the server is picked automatically.
 */
public final class ProxyPreferences {
    public static final String KEY_INDEX = "proxy_index";

    public final SharedPreferences preferences;

    public ProxyPreferences(Context context) {
        this.preferences = context.getSharedPreferences("proxy", Context.MODE_PRIVATE);
    }

    public Integer getSavedIndex() {
        return preferences.contains(KEY_INDEX) ? preferences.getInt(KEY_INDEX, 0) : null;
    }

    public Integer getHostnameIndex() {
        return getSavedIndex();
    }

    public void setSelectedIndex(Integer index) {
        if (index == null) {
            preferences.edit().remove(KEY_INDEX).apply();
        } else {
            preferences.edit().putInt(KEY_INDEX, index).apply();
        }
    }
}
