/*
 * Scans the children of each configured root directory for a content.json and builds a ContentPack
 * for each one whose directory name is a UUID. The packs go into packsById, keyed by that UUID.
 * load rebuilds the map on every call. For each pack it reads the metadata, totals the directory
 * size and decodes an icon, preferring a density-specific file. It then reads the enabled flag
 * from SharedPreferences and asks ModificationManager whether the pack is supported.
 */
package app.content;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;

import app.document.Document;
import modloader.ModificationManager;
import app.util.CacheUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import json.MetadataStore;

import model.Modification;

import modding.ModSource;

import mods.ModificationInfo;

import modstate.ModificationStateBuilder;

import modstate.ModificationSettings;

import util.IoUtils;

public final class ContentPackLoader implements ModSource
{
	public final ConcurrentHashMap<UUID, ContentPack> packsById = new ConcurrentHashMap<>();
	/**
	 * entries and packsById are the same map object, so a change made through either name shows in
	 * both.
	 */
	public final ConcurrentHashMap<UUID, ContentPack> entries = packsById;
	public final int iconDensity;

	public final ModificationSettings environment;

	public ContentPackLoader(ModificationSettings environment, int iconDensity) {
		this.iconDensity = iconDensity;
		this.environment = environment;
	}

	@Override
	public void load() throws IOException
	{
		// The map is emptied first, so each load reflects only the directories found during this
		// call.
		packsById.clear();
		final int gameVersion = environment.modState.enabledValue;
		ModificationStateBuilder modState = environment.modState;
		List<Document> roots = (List<Document>)ModificationSettings.getInstance(environment.context).roots;

		var items = new ArrayList<Document>();
		// Children of every root are gathered before any is processed, in root order, and that
		// order decides which duplicate wins below.
		for(var root : roots) {
			items.addAll(root.listFiles());
		}

		for(var current : items) {
			var packJson = current.child("content.json");
			ContentPack decoded = null;

			// A directory without a content.json file leaves decoded null, so it is skipped.
			if(packJson.isFile()) {
				String packJsonData = IoUtils.readText(packJson);

				final var info = new ModificationInfo();
				// The directory name must parse as a UUID; a directory whose name does not is no
				// pack and is skipped.
				try {
					info.id = UUID.fromString(current.getName());
				} catch (IllegalArgumentException e) {
					continue;
				}
				info.metadata = new MetadataStore(packJsonData);
				decoded = new ContentPack(info);
				decoded.size = CacheUtils.totalSize(current);
				decoded.directory = current;

				// The density-specific icon is tried first: iconDensity 320 looks for
				// icon-320.png, then falls back to icon.png. With neither file present, icon is
				// left unset.
				var packIcon = current.child(String.format("icon-%d.png", iconDensity));
				if(!packIcon.isFile()) packIcon = current.child("icon.png");

				if(packIcon.isFile()) {
					try(InputStream stream = packIcon.openInputStream()) {
						decoded.icon = BitmapFactory.decodeStream(stream);
					}
				}
			}

			// When two directories share a UUID name, the first one seen keeps the entry and later
			// ones are dropped.
			if(decoded != null && !packsById.containsKey(decoded.info.id)) {
				var id = decoded.info.id;
				// A pack counts as enabled when its stored value matches the current settings version.
				boolean enabled = ((SharedPreferences)modState.value).getInt("enabled:" + id.toString(), 0) == modState.enabledValue;
				decoded.enabled = enabled;
				Modification mod = new Modification();
				mod.json = decoded.info.metadata;
				// Readiness is checked against gameVersion, which is the same enabledValue used
				// for the enabled check.
				decoded.ready = ModificationManager.isSupported(mod, current, gameVersion);
				packsById.put(decoded.info.id, decoded);
			}
		}
	}
}
