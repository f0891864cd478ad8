/*
 * Downloads a JSON mod index for the configured game version and turns each library entry into a
 * ModInfo, reusing cached icon bitmaps by URL. load validates the index and calls parseMod for
 * each entry, swapping in the new list only after every entry parses. Categories are kept as a
 * dictionary, or set to null when absent or not a dictionary.
 */
package app.mods2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import android.graphics.Bitmap;
import android.net.Uri;

import json.MetadataStore;
import json.JsonList;

import mods.ModificationInfo;
import modding.ModSource;

import util.IoUtils;

public final class ModListLoader implements ModSource {
  public final String gameVersion;
  /**
   * Maps icon URLs to bitmaps; parseMod only reads it, so an entry gets an icon only when one was
   * stored under the same sized URL.
   */
  public final HashMap iconCache;
  public final int iconSize;
  public List mods;
  public MetadataStore categories;

  public ModListLoader(int iconSize, String gameVersion) {
    this.iconSize = iconSize;
    this.gameVersion = gameVersion;
    iconCache = new HashMap<>();
    // Starts empty rather than null so the list can be read before any load succeeds.
    mods = Collections.emptyList();
  }

  /** Downloads the mod index and parses its library entries and categories. */
  @Override public final void load() throws IOException {
    ArrayList list = new ArrayList<>();
    HttpURLConnection connection = (HttpURLConnection) new URL("https://ext.example/mods/index.json").openConnection();
    connection.setRequestProperty("X-Game-Version", gameVersion);
    try(InputStream stream = connection.getInputStream()) {
      MetadataStore json = new MetadataStore(IoUtils.readText(stream));
      Object libraryValue = json.get("library");
      // A non-array library value fails the whole load and leaves mods unchanged.
      if (!(libraryValue instanceof JsonList)) {
        throw MetadataStore.typeMismatch("library", "JSONArray", libraryValue);
      }
      JsonList library = (JsonList) libraryValue;
      for (int i = 0; i < library.items.size(); i++) {
        list.add(parseMod(library.getDict(i)));
      }

      Object categories = json.opt("categories");
      this.categories = categories instanceof MetadataStore ? ((MetadataStore) categories) : null;
    }

    mods = list;
  }

  public final ModInfo parseMod(MetadataStore json) throws MalformedURLException {
    ModificationInfo info = new ModificationInfo();
    info.id = UUID.fromString(json.getString("id"));
    info.metadata = json.getDict("meta");
    ModInfo mod = new ModInfo(info);
    mod.listed = true;
    Object sizeValue = json.opt("size");
    Number size;
    // Size may be a number, numeric text or JSON null; null, or text that does not parse, becomes
    // 0.
    if (!MetadataStore.NULL.equals(sizeValue)) {
      if (sizeValue instanceof Number) {
        size = (Number) sizeValue;
      } else {
        try {
          size = MetadataStore.parseNumber(sizeValue.toString());
        } catch (Exception e) {
          size = null;
        }
      }
    } else {
      size = null;
    }
    mod.size = size == null ? 0L : size.longValue();
    if (json.entries.containsKey("icon_url")) {
      // Appends the requested icon size as a query parameter, so with iconSize 64 an icon_url
      // ending in i.png becomes i.png?size=64, which is also the cache key.
      Uri.Builder builder = Uri.parse(json.getString("icon_url")).buildUpon();
      builder.appendQueryParameter("size", String.valueOf(iconSize));
      mod.iconUrl = new URL(builder.build().toString());
      mod.icon = (Bitmap) iconCache.get(mod.iconUrl);
    }
    mod.downloadUrl = json.getString("download_url");
    mod.downloadCount = json.getInt("downloads");
    return mod;
  }
}
