/*
 * Feeds an in-memory CSV table and JSON patches through TablePatcher, then compares the file it
 * writes with the expected text. The tests cover cell edits, appended and removed rows, list
 * values that span continuation lines, patch order, CSV quoting, failure on an unknown column, and
 * how the cache key follows the patches that are taken.
 */
package tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;

import json.MetadataStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The patcher's rules, on a small table whose first row continues over one more line. */
public class TablePatcherTest {
    /**
     * The first line holds the column names and the second their types; the line starting with
     * empty cells continues Nova's row, adding a second skin.
     */
    static final String TABLE =
            "\"Name\",\"Speed\",\"Skins\"\n"
                    + "\"String\",\"int\",\"String\"\n"
                    + "\"Nova\",720,\"Default\"\n"
                    + ",,\"Gold\"\n"
                    + "\"Colt\",720,\"Default\"\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    String patch(String table, String... patches) throws Exception {
        // 12 is the length of the cache key, as a later test asserts.
        TablePatcher patcher = new TablePatcher(12);
        for (String json : patches) {
            patcher.addPatch(new MetadataStore(json));
        }
        // The secret folder does not exist beforehand, so the patch must create it for the file to
        // be read back.
        File output = new File(folder.getRoot(), "secret/characters.csv");
        patcher.patchTable("characters", new ByteArrayInputStream(table.getBytes(StandardCharsets.UTF_8)), output);
        return new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void setsOnlyTheNamedCellsAndWritesUntouchedLinesAsRead() throws Exception {
        // Only the changed cell comes back quoted as "800"; untouched lines, Colt's bare 720
        // included, stay byte for byte as read.
        assertEquals("\"Name\",\"Speed\",\"Skins\"\n"
                        + "\"String\",\"int\",\"String\"\n"
                        + "\"Nova\",\"800\",\"Default\"\n"
                        + ",,\"Gold\"\n"
                        + "\"Colt\",720,\"Default\"\n",
                patch(TABLE, "{\"characters\": {\"Nova\": {\"Speed\": 800}}}"));
    }

    @Test
    public void appendsAnUnknownRowKeepingTheLineEndings() throws Exception {
        // The input uses CRLF and has no final newline; the appended Bull row also gets CRLF, and
        // its unset Skins cell is left empty.
        assertEquals("\"Name\",\"Speed\",\"Skins\"\r\n"
                        + "\"String\",\"int\",\"String\"\r\n"
                        + "\"Colt\",720,\"Default\"\r\n"
                        + "\"Bull\",\"770\",\r\n",
                patch("\"Name\",\"Speed\",\"Skins\"\r\n\"String\",\"int\",\"String\"\r\n\"Colt\",720,\"Default\"",
                        "{\"characters\": {\"Bull\": {\"Speed\": 770}}}"));
    }

    @Test
    public void nullRemovesTheRowWithItsContinuationLines() throws Exception {
        assertEquals("\"Name\",\"Speed\",\"Skins\"\n"
                        + "\"String\",\"int\",\"String\"\n"
                        + "\"Colt\",720,\"Default\"\n",
                patch(TABLE, "{\"characters\": {\"Nova\": null}}"));
    }

    @Test
    public void aListFillsTheColumnOverTheRowAndItsContinuationLines() throws Exception {
        String longer = patch(TABLE, "{\"characters\": {\"Nova\": {\"Skins\": [\"A\", \"B\", \"C\"]}}}");
        // Three items over one row and one continuation line add a third line; once the row is
        // rewritten, 720 is also quoted.
        assertTrue(longer, longer.contains("\"Nova\",\"720\",\"A\"\n,,\"B\"\n,,\"C\"\n\"Colt\""));
        String shorter = patch(TABLE, "{\"characters\": {\"Nova\": {\"Skins\": [\"A\"]}}}");
        // A one-item list empties the cell on the leftover continuation line but keeps the line
        // itself.
        assertTrue(shorter, shorter.contains("\"Nova\",\"720\",\"A\"\n,,\n\"Colt\""));
    }

    @Test
    public void laterPatchesWinAndNullEmptiesACell() throws Exception {
        String result = patch(TABLE,
                "{\"characters\": {\"Colt\": {\"Speed\": 800, \"Skins\": \"Rockstar\"}}}",
                "{\"characters\": {\"Colt\": {\"Speed\": 900, \"Skins\": null}}}");
        // The second patch's 900 replaces 800, and its null empties Skins, which leaves a trailing
        // comma.
        assertTrue(result, result.endsWith("\"Colt\",\"900\",\n"));
    }

    @Test
    public void quotedCellsAreReadAndWrittenWithCommasAndQuotes() throws Exception {
        String table = "\"Name\",\"Text\"\n\"String\",\"String\"\n\"A, B\",\"x\"\n";
        // Embedded quotes are doubled, and the cell is quoted because it contains a comma.
        assertEquals("\"Name\",\"Text\"\n\"String\",\"String\"\n\"A, B\",\"He said \"\"hi\"\", twice\"\n",
                patch(table, "{\"characters\": {\"A, B\": {\"Text\": \"He said \\\"hi\\\", twice\"}}}"));
    }

    @Test
    public void anUnknownColumnFailsTheTableAndWritesNothing() throws Exception {
        try {
            // "Sped" is not a column of the table.
            patch(TABLE, "{\"characters\": {\"Nova\": {\"Sped\": 800}}}");
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Sped"));
        }
        // A failed table leaves no output file, not even a partial one.
        assertFalse(new File(folder.getRoot(), "secret/characters.csv").exists());
    }

    @Test
    public void takesTablePatchesOnlyAndChangesTheCacheKeyWithEach() throws Exception {
        TablePatcher patcher = new TablePatcher(12);
        String empty = patcher.cacheKey;
        // Only the characters section is taken; @title, @gv and note do not show up in the tables.
        patcher.addPatch(new MetadataStore("{\"@title\": \"Mod\", \"@gv\": 59, \"characters\": {\"Colt\": {}}, \"note\": 3}"));
        assertEquals(1, patcher.tables.entries.size());
        assertTrue(patcher.tables.entries.containsKey("characters"));
        String first = patcher.cacheKey;
        assertEquals(12, first.length());
        assertNotEquals(empty, first);
        patcher.addPatch(new MetadataStore("{\"skins\": {\"Gold\": null}}"));
        assertNotEquals(first, patcher.cacheKey);

        TablePatcher again = new TablePatcher(12);
        again.addPatch(new MetadataStore("{\"characters\": {\"Colt\": {}}}"));
        // Another patcher with the same table content but none of the other keys gives the same
        // key, so those keys have no effect on it.
        assertEquals(first, again.cacheKey);
    }

    @Test
    public void thePatternNamesATableByItsFileName() {
        // Group 1 is the file name without ".csv"; a .sc file does not match.
        Matcher matcher = new TablePatcher(12).tablePattern.matcher("csv_logic/characters.csv");
        assertTrue(matcher.matches());
        assertEquals("characters", matcher.group(1));
        assertFalse(new TablePatcher(12).tablePattern.matcher("sc/ui.sc").matches());
    }
}
