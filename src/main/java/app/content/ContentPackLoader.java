package app.content;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;

import app.document.Document;
import app.messaging2.ModificationAssets;
import app.mods.ModificationManager;
import app.util.CacheUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import json.MetadataStore;

import mods.ModificationInfo;
import modification.Reloadable;

import storage.SettingsStore;

/**
 * Builds the pack map from every child of every root; only children holding a content.json become
 * packs.
 */
public final class ContentPackLoader implements Reloadable
{
	public final ConcurrentHashMap<UUID, ContentPack> packsById = new ConcurrentHashMap<>();
	public final HashMap entries = new HashMap<>();
	public final int iconDensity;

	public final ModificationAssets environment;

	public ContentPackLoader(ModificationAssets environment, int iconDensity) {
		this.iconDensity = iconDensity;
		this.environment = environment;
	}

	@Override
	public void reload() throws IOException
	{
		// Cleared first so packs gone from disk since the last reload drop out of the map.
		packsById.clear();
		final int gameVersion = ((SettingsStore)environment.settings).version;
		SettingsStore settings = (SettingsStore)environment.settings;
		List<Document> roots = (List<Document>)environment.roots;

		var items = new ArrayList<Document>();
		for(var root : roots) {
			items.addAll(root.listFiles());
		}

		for(var current : items) {
			var packJson = current.child("content.json");
			ContentPack decoded = null;

			if(packJson.isFile()) {
				String packJsonData = io.sentry.config.a_2.D(packJson);

				final var m = new ModificationInfo();
				// The directory name must parse as a UUID; otherwise fromString throws
				// IllegalArgumentException and the whole reload stops.
				m.id = UUID.fromString(current.getName());
				m.metadata = new MetadataStore(packJsonData);
				decoded = new ContentPack(m);
				decoded.size = CacheUtils.totalSize(current);
				decoded.directory = current;

				// Prefers a density-specific icon, e.g. icon-480.png when iconDensity is 480, and
				// falls back to icon.png.
				var packIcon = current.child(String.format("icon-%d.png", iconDensity));
				if(!packIcon.isFile()) packIcon = current.child("icon.png");

				if(packIcon.isFile()) {
					// The stream is closed even if decoding throws; an IOException from opening it
					// ends the reload.
					try(InputStream i = packIcon.openInputStream()) {
						decoded.icon = BitmapFactory.decodeStream(i);
					}
				}
			}

			// When two directories yield the same id, the first one listed is kept and later ones
			// are skipped.
			if(decoded != null && !packsById.containsKey(decoded.info.id)) {
				var id = decoded.info.id;
				// A pack counts as enabled when its stored value matches the current settings version.
				boolean enabled = ((SharedPreferences)settings.preferences).getInt("enabled:" + id.toString(), 0) == settings.version;
				decoded.enabled = enabled;
				decoded.ready = ModificationManager.isCompatible(decoded.info, current, gameVersion);
				packsById.put(decoded.info.id, decoded);
			}
		}
	}
}
