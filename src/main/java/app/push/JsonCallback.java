/*
 * Callback contract that takes a JSON object and a second JSON object of parameters.
 */
package app.push;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonCallback {
    void handle(JSONObject obj, JSONObject params) throws JSONException;
}
