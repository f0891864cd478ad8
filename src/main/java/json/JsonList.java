/*
 * Wraps a JSON array as a list, converting nested values once at construction through
 * MetadataStore.wrap and back through MetadataStore.unwrap when serialized.
 */
package json;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A JSON array; nested objects and arrays become MetadataStore and JsonList.
 */
public final class JsonList {
    public final ArrayList<Object> items = new ArrayList<>();

    public JsonList(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            // opt gives JSONObject.NULL for a JSON null, so items hold that sentinel rather than
            // Java null.
            items.add(MetadataStore.wrap(array.opt(i)));
        }
    }

    public final MetadataStore getDict(int index) {
        Object value = items.get(index);
        if (!(value instanceof MetadataStore)) {
            // An item that is not an object is reported with its index as the name, for example
            // "at 2".
            throw MetadataStore.typeMismatch(String.valueOf(index), "JSONObject", value);
        }
        return (MetadataStore) value;
    }

    public final JSONArray toJson() {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.put(MetadataStore.unwrap(item));
        }
        return array;
    }

    @Override
    public final String toString() {
        return toJson().toString();
    }
}
