package filter;

import java.util.Locale;

import jsonutil.JsonUtils;

import mods.ModEntry;

/**
 * Keeps the entries whose localized title contains the query, ignoring case; an empty query keeps all.
 */
public final class NameFilter implements Filter {
    public final String query;

    public NameFilter(String query) {
        this.query = query.toLowerCase(Locale.ROOT);
    }

    @Override
    public final boolean accept(ModEntry entry) {
        String title = JsonUtils.getLocalizedString(entry.info.metadata, "@title", Locale.getDefault());
        return query.isEmpty() || title != null && title.toLowerCase(Locale.ROOT).contains(query);
    }
}
