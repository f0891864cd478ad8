/*
 * Converts org.json objects into a tree of MetadataStore and JsonList nodes by wrapping them
 * recursively at construction. toJson and toString rebuild org.json values from that tree by
 * unwrapping it recursively. Lookups come in two kinds: the opt methods give null or 0 for absent
 * or unusable values, while the get methods throw the IllegalArgumentException built by
 * typeMismatch.
 */
package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object read from text, such as a mod's content.json; nested objects and arrays become
 * MetadataStore and JsonList, and entries keep the order they were written in. Malformed text and
 * missing or mistyped values throw IllegalArgumentException.
 */
public final class MetadataStore {
    /**
     * JSON null is stored as this sentinel, so a key with a null value still counts as present for
     * get.
     */
    public static final Object NULL = JSONObject.NULL;

    public final LinkedHashMap<String, Object> entries = new LinkedHashMap<>();

    public MetadataStore(String json) {
        // parse runs first, so malformed text throws IllegalArgumentException before any entry is
        // stored.
        this(parse(json));
    }

    public MetadataStore(JSONObject object) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            entries.put(key, wrap(object.opt(key)));
        }
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new MetadataStore((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonList((JSONArray) value);
        }
        return value;
    }

    static Object unwrap(Object value) {
        if (value instanceof MetadataStore) {
            return ((MetadataStore) value).toJson();
        }
        if (value instanceof JsonList) {
            return ((JsonList) value).toJson();
        }
        return value;
    }

    /**
     * A null actual means the key was absent, which gives "No value for name". Otherwise the
     * message names the value and its Java class.
     */
    public static IllegalArgumentException typeMismatch(String name, String type, Object actual) {
        if (actual == null) {
            return new IllegalArgumentException("No value for " + name);
        }
        return new IllegalArgumentException("Value " + actual + " at " + name + " of type "
                + actual.getClass().getName() + " cannot be converted to " + type);
    }

    public static Number parseNumber(String text) {
        // Text without a dot or an exponent letter is read as a Long ("42" gives 42), and other
        // text as a Double ("1.5", "2e3"). A Long out of range throws NumberFormatException.
        if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
            return Long.valueOf(text.trim());
        }
        return Double.valueOf(text.trim());
    }

    public final Object opt(String name) {
        return entries.get(name);
    }

    public final Object get(String name) {
        Object value = entries.get(name);
        if (value == null) {
            throw typeMismatch(name, "a value", null);
        }
        return value;
    }

    /** Numbers and numeric strings give their int value; anything else gives 0. */
    public final int optInt(String name) {
        Object value = entries.get(name);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Unparseable text such as "abc" gives 0, and "3.9" gives 3 because intValue
                // truncates.
                return parseNumber((String) value).intValue();
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public final int getInt(String name) {
        Object value = get(name);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Non-numbers are parsed from their text. So true reads as "true", which contains "e",
            // fails Double.valueOf and becomes a type mismatch.
            return parseNumber(value.toString()).intValue();
        } catch (NumberFormatException e) {
            throw typeMismatch(name, "int", value);
        }
    }

    public final String getString(String name) {
        Object value = get(name);
        // Without this check, JSON null would come back as the text "null". Other values give
        // their text, so 3 gives "3".
        if (value == NULL) {
            throw typeMismatch(name, "String", value);
        }
        return value.toString();
    }

    public final MetadataStore getDict(String name) {
        Object value = get(name);
        if (!(value instanceof MetadataStore)) {
            throw typeMismatch(name, "JSONObject", value);
        }
        return (MetadataStore) value;
    }

    public final JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : entries.entrySet()) {
                object.put(entry.getKey(), unwrap(entry.getValue()));
            }
        } catch (JSONException e) {
            // A JSONException from put, such as for a NaN Double, is rethrown as the class's
            // IllegalArgumentException.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return object;
    }

    @Override
    public final String toString() {
        return toJson().toString();
    }
}
