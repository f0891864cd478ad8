package jsonutil;

import json.JsonList;
import json.MetadataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Reads string lists and localized texts from mod metadata.
 */
public final class JsonUtils {
    /** The strings of a list value; any other value, or none, gives an empty list. */
    public static List<String> getStringList(String key, MetadataStore json) {
        Object value = json.opt(key);
        if (!(value instanceof JsonList)) {
            return Collections.emptyList();
        }
        ArrayList<String> list = new ArrayList<>();
        for (Object item : ((JsonList) value).items) {
            list.add(String.valueOf(item));
        }
        return list;
    }

    /**
     * A text value as it is, or from an object of texts by language tag: the locale's full tag
     * ("pt-BR"), then its language ("pt"), then "en", then the first text given. Gives null when
     * there is no text.
     */
    public static String getLocalizedString(MetadataStore json, String key, Locale locale) {
        Object value = json.opt(key);
        if (value instanceof String) {
            return (String) value;
        }
        if (!(value instanceof MetadataStore)) {
            return null;
        }
        MetadataStore texts = (MetadataStore) value;
        for (String tag : new String[] {locale.toLanguageTag(), locale.getLanguage(), "en"}) {
            Object text = texts.opt(tag);
            if (text instanceof String) {
                return (String) text;
            }
        }
        for (Object text : texts.entries.values()) {
            if (text instanceof String) {
                return (String) text;
            }
        }
        return null;
    }
}
