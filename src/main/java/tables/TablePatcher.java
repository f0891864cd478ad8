package tables;

import json.JsonList;
import json.MetadataStore;

import org.json.JSONArray;

import util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Patches the game's CSV tables with what mods declare under a table's name: an object from row
 * name to the row's new cells (column name to value), or to null to remove the row.
 * <p>
 * A table's first line names its columns and its second gives their types; each later line is a
 * row named by its first cell, and a line with an empty first cell continues the row above it
 * (the further entries of its list columns). Patches apply in the order they were added, so a
 * later one wins. A row patch sets only the columns it names: a list fills the column over the row
 * and its continuation lines (adding lines as needed and emptying the rest), another value sets
 * the row's own cell, null empties it. An unknown row is appended; an unknown column fails the
 * table. Lines that no patch changes are written back exactly as read.
 */
public final class TablePatcher {
    /** Matches a table's path under the game files; group 1 is the table's name. */
    public final Pattern tablePattern = Pattern.compile("(?:[^/]+/)*([^/]+)\\.csv");
    /** Table name to the list of its patches, in the order added. */
    public final MetadataStore tables = new MetadataStore("{}");
    /** Changes with every patch added, so patched tables cached under it are made anew. */
    public String cacheKey = "";
    public final int keyLength;

    public TablePatcher(int keyLength) {
        this.keyLength = keyLength;
    }

    /** Takes the table patches of a content.json or patch file: the objects under names not starting with "@". */
    public final void addPatch(MetadataStore json) throws NoSuchAlgorithmException {
        for (Map.Entry<String, Object> entry : json.entries.entrySet()) {
            String table = entry.getKey();
            if (table.startsWith("@") || !(entry.getValue() instanceof MetadataStore)) {
                continue;
            }
            JsonList patches = (JsonList) tables.opt(table);
            if (patches == null) {
                patches = new JsonList(new JSONArray());
                tables.entries.put(table, patches);
            }
            patches.items.add(entry.getValue());
            String digest = IoUtils.sha256Hex((cacheKey + table + entry.getValue()).getBytes(StandardCharsets.UTF_8));
            cacheKey = digest.substring(0, Math.min(keyLength, digest.length()));
        }
    }

    /** Reads the table, applies its patches and writes the result to output, replacing it whole. */
    public final void patchTable(String tableName, InputStream input, File output) throws IOException {
        String text = IoUtils.readText(input);
        ArrayList<Row> rows = read(text);
        if (rows.size() < 2) {
            throw new IOException("Table has no column names and types: " + tableName);
        }
        List<String> columns = rows.get(0).cells;
        JsonList patches = (JsonList) tables.opt(tableName);
        if (patches != null) {
            for (Object patch : patches.items) {
                for (Map.Entry<String, Object> row : ((MetadataStore) patch).entries.entrySet()) {
                    patchRow(tableName, rows, columns, row.getKey(), row.getValue());
                }
            }
        }

        IoUtils.makeDirectories(output.getAbsoluteFile().getParentFile());
        String newline = text.contains("\r\n") ? "\r\n" : "\n";
        File temp = new File(output.getAbsolutePath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            for (Row row : rows) {
                writer.write(row.line != null ? row.line : row.format(columns.size()));
                writer.write(newline);
            }
        }
        if (!temp.renameTo(output)) {
            throw new IOException("Could not write table: " + output);
        }
    }

    static void patchRow(String tableName, ArrayList<Row> rows, List<String> columns, String name, Object patch) throws IOException {
        int start = 2;
        while (start < rows.size() && !rows.get(start).cells.get(0).equals(name)) {
            start++;
        }
        int end = start + 1;
        while (end < rows.size() && rows.get(end).cells.get(0).isEmpty()) {
            end++;
        }
        if (patch == MetadataStore.NULL) {
            if (start < rows.size()) {
                rows.subList(start, end).clear();
            }
            return;
        }
        if (!(patch instanceof MetadataStore)) {
            throw new IOException("Patch of row " + name + " in table " + tableName + " is not an object or null");
        }
        if (start == rows.size()) {
            rows.add(new Row(name));
        }
        for (Map.Entry<String, Object> cell : ((MetadataStore) patch).entries.entrySet()) {
            int column = columns.indexOf(cell.getKey());
            if (column < 0) {
                throw new IOException("Unknown column " + cell.getKey() + " in table " + tableName);
            }
            if (!(cell.getValue() instanceof JsonList)) {
                rows.get(start).set(column, text(cell.getValue()));
                continue;
            }
            List<Object> items = ((JsonList) cell.getValue()).items;
            for (int i = 0; i < items.size() || start + i < end; i++) {
                if (start + i == end) {
                    rows.add(end++, new Row(""));
                }
                rows.get(start + i).set(column, i < items.size() ? text(items.get(i)) : "");
            }
        }
    }

    static String text(Object value) {
        return value == null || value == MetadataStore.NULL ? "" : String.valueOf(value);
    }

    /** Splits CSV text into lines of cells; quoted cells may hold commas, quotes ("") and line breaks. */
    static ArrayList<Row> read(String text) {
        ArrayList<Row> rows = new ArrayList<>();
        ArrayList<String> cells = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                if (c != '"') {
                    cell.append(c);
                } else if (i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    cell.append('"');
                    i++;
                } else {
                    quoted = false;
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                cells.add(cell.toString());
                cell.setLength(0);
            } else if (c == '\r' || c == '\n') {
                cells.add(cell.toString());
                rows.add(new Row(cells, text.substring(start, i)));
                cells = new ArrayList<>();
                cell.setLength(0);
                if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                    i++;
                }
                start = i + 1;
            } else {
                cell.append(c);
            }
        }
        if (start < text.length()) {
            cells.add(cell.toString());
            rows.add(new Row(cells, text.substring(start)));
        }
        return rows;
    }

    /** One line of a table, with the text it was read from until a patch changes it. */
    static final class Row {
        final ArrayList<String> cells;
        String line;

        Row(ArrayList<String> cells, String line) {
            this.cells = cells;
            this.line = line;
        }

        Row(String name) {
            this(new ArrayList<>(List.of(name)), null);
        }

        void set(int column, String value) {
            while (cells.size() <= column) {
                cells.add("");
            }
            cells.set(column, value);
            line = null;
        }

        /** Quotes every cell that is not empty, and fills the line up to the table's width. */
        String format(int width) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < Math.max(width, cells.size()); i++) {
                String cell = i < cells.size() ? cells.get(i) : "";
                if (i > 0) {
                    line.append(',');
                }
                if (!cell.isEmpty()) {
                    line.append('"').append(cell.replace("\"", "\"\"")).append('"');
                }
            }
            return line.toString();
        }
    }
}
