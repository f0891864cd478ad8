package filter;

import jsonutil.JsonUtils;

import mods.ModEntry;

/**
 * Keeps the entries listed in the category; the category "all" keeps every entry.
 */
public final class CategoryFilter implements Filter {
    public final String category;

    public CategoryFilter(String category) {
        this.category = category;
    }

    @Override
    public final boolean accept(ModEntry entry) {
        return "all".equals(category) || JsonUtils.getStringList("@categories", entry.info.metadata).contains(category);
    }
}
