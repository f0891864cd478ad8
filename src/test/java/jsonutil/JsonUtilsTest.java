/*
 * Pins the lookup order of JsonUtils.getLocalizedString and the type check of getStringList
 * against small MetadataStore documents.
 */
package jsonutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import json.MetadataStore;

import org.junit.Test;

public class JsonUtilsTest {
    @Test
    public void localizedTextFallsBackFromTagToLanguageToEnglishToTheFirst() {
        MetadataStore json = new MetadataStore("{\"@title\": {\"de\": \"Titel\", \"pt-BR\": \"Título\", \"en\": \"Title\"},"
                + " \"@name\": {\"fr\": \"Nom\"}, \"@plain\": \"Plain\"}");
        // pt-BR matches the full tag, and de-AT, with no entry of its own, falls back to de.
        // Japanese has neither, so en is used. @name lacks en too, so its first entry, fr, wins. A
        // plain string is returned for any locale.
        assertEquals("Título", JsonUtils.getLocalizedString(json, "@title", Locale.forLanguageTag("pt-BR")));
        assertEquals("Titel", JsonUtils.getLocalizedString(json, "@title", Locale.forLanguageTag("de-AT")));
        assertEquals("Title", JsonUtils.getLocalizedString(json, "@title", Locale.JAPANESE));
        assertEquals("Nom", JsonUtils.getLocalizedString(json, "@name", Locale.JAPANESE));
        assertEquals("Plain", JsonUtils.getLocalizedString(json, "@plain", Locale.JAPANESE));
        // A missing key gives null rather than an empty string.
        assertNull(JsonUtils.getLocalizedString(json, "@missing", Locale.JAPANESE));
    }

    @Test
    public void stringListsComeFromListsOnly() {
        MetadataStore json = new MetadataStore("{\"@patches\": [\"a.json\", \"b.json\"], \"@one\": \"c.json\"}");
        // The list keeps the order of the JSON array.
        assertEquals(Arrays.asList("a.json", "b.json"), JsonUtils.getStringList("@patches", json));
        // A single string is not wrapped into a list; the result is empty.
        assertEquals(Collections.emptyList(), JsonUtils.getStringList("@one", json));
    }
}
