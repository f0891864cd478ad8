/*
 * Redirects file paths inside the data directory's update folder to patched table files or to
 * files registered from enabled modification folders. loadModification reads each modification
 * folder, feeds its patch metadata to tableLoader and fills assetMap with relative paths, and
 * resolvePath later consults both. Lookups block on lock, which starts locked, until unlock is
 * called. Paths outside the update folder, or with no match, come back unchanged.
 */
package app.mods;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.document.Document;
import app.document.FileDocument;
import app.messaging2.ModificationAssets;
import app.meta.MetadataUtils;
import app.metadata.MetadataList;
import app.metadata.MetadataStore;
import app.modification.FeatureEntry;
import app.modification.FeatureSpec;
import app.modification.ModificationInfo;
import app.push.ProxyPreferences;
import app.settings.SettingsStore;
import app.tables.TraceTuple;
import app.util.CacheUtils;
import util.IoUtils;

import welnetec.nulls.mods.loader.ModificationLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ModificationManager extends ModificationLoader {
  public final ModificationAssets host;
  public final AssetManager assets;

  /**
   * Held weakly so the manager does not keep the popup alive; once it is cleared, logging goes
   * only to logcat.
   */
  public final WeakReference<PopupHolder> holderRef;

  /**
   * Maps a path relative to a modification root, such as "img/a.png", to the document that
   * replaces it; filled by loadModification, read by resolvePath.
   */
  public final HashMap<String, Document> assetMap;
  public final TraceTuple tableLoader;

  public final Latch lock;
  public final HashSet<UUID> loadedIds;

  public final File updateDir, secretDir;
  public final String updateDirPrefix;
  public final URI updateUri;

  public ModificationManager(
      ModificationAssets host, AssetManager assets, PopupHolder holder, String dataDir, String codeCacheDir) {
    this.host = host;
    this.assets = assets;

    this.holderRef = new WeakReference<>(holder);

    this.assetMap = new HashMap<>();
    this.tableLoader = new TraceTuple(12);

    this.lock = new Latch();
    this.lock.locked = true;

    this.loadedIds = new HashSet<>();

    updateDir = new File(dataDir, "update");
    secretDir = new File(codeCacheDir, "secret");
    // The trailing slash keeps a sibling such as "/data/x/update2/a" from passing the prefix check
    // in resolvePath.
    updateDirPrefix = updateDir.getAbsolutePath() + "/";

    URI updateUri = updateDir.toURI();
    String u = updateUri.getPath();

    // File.toURI ends with a slash only for an existing directory; the slash is added so
    // relativize in resolvePath yields paths relative to the folder itself.
    if (!u.endsWith("/")) {
      try {
        updateUri = new URI("file", null, u + "/", null);
      } catch (URISyntaxException e) {
        Log.wtf("ModificationManager", "URI syntax exception? Are you kidding me?", e);
      }
    }

    this.updateUri = updateUri;
    logf(Log.DEBUG, "Created instance at path: %s", dataDir);
  }

  @Override
  public String resolvePath(String original) {
    // Only paths inside the update folder are redirected; anything else is returned as given.
    if (!original.startsWith(updateDirPrefix))
      return original;

    File update = new File(original);
    // Example: "/data/x/update/tables/items.csv" becomes "tables/items.csv", the key used for both
    // the table pattern and assetMap.
    String path = updateUri.relativize(update.toURI()).getPath();

    // Wait until loading has finished.
    if (lock.locked) {
      synchronized (lock) {
        try {
          while (lock.locked) {
            lock.wait();
          }
        } catch (InterruptedException e) {
          // Restores the interrupt flag and stops waiting, so the lookup goes on with whatever has
          // been loaded so far.
          Thread.currentThread().interrupt();
        }
      }
    }

    String result = null;
    long updated = update.lastModified();

    String tableName;
    // Group 1 of the table pattern is the table name; it counts only if the metadata store knows
    // that table, otherwise the path is looked up as a plain asset.
    Matcher matcher = ((Pattern) tableLoader.pattern).matcher(path);
    if (matcher.matches()) {
      tableName = matcher.group(1);
      if (!((MetadataStore) tableLoader.tables).map.containsKey(tableName)) {
        tableName = null;
      }
    } else {
      tableName = null;
    }

    File file = null;

    if (tableName != null) {
      try {
        // The cache name carries the source's modification time, e.g. table items, tag t and time
        // 1000 give "items_t_1000.csv"; lastModified is 0 when the update file is absent.
        String target = String.format("%s_%s_%d.csv", tableName, (String) tableLoader.tag, updated);
        file = new File(secretDir, target);

        // Patches again only when no cached output exists or it is older than the source.
        if (!file.exists() || file.lastModified() < updated) {
          logf(Log.DEBUG, "Patching table: %s", path);

          long start = System.nanoTime();

          File actual = new File(updateDir, path);
          InputStream stream;

          // Reads the update copy when present, otherwise the bundled asset at the same relative
          // path.
          try {
            stream = new FileInputStream(actual);
          } catch (FileNotFoundException e) {
            stream = assets.open(path);
          }
          tableLoader.patch(tableName, stream, file);

          logf(Log.INFO, "Successfully patched table (%s) in %d ms.",
              tableName, (System.nanoTime() - start) / 1000000L);
        }
      } catch (Exception e) {
        logf(Log.ERROR, "Could not patch table (%s): %s", tableName, Log.getStackTraceString(e));
        // A failed patch drops the table result so the asset lookup below is tried instead.
        file = null;
      }

      if (file != null) {
        result = file.getAbsolutePath();
        logf(Log.DEBUG, "Table [%s] => [root:%s]", path, result);
      }
    }

    if (result == null) {
      Document doc = assetMap.get(path);

      if (doc != null) {
        if (doc instanceof FileDocument) {
          // A file-backed document's id is returned as the resolved path.
          result = doc.getDocumentId();

          logf(Log.DEBUG, "Asset [%s] => [%s]", path, doc);
        } else {
          try (ParcelFileDescriptor desc = doc.openFileDescriptor()) {
            // Detaching keeps the descriptor open after try-with-resources closes the wrapper, so
            // the "/proc/self/fd/N" path stays openable by the caller.
            int fd = desc.detachFd();

            result = "/proc/self/fd/" + fd;

            logf(Log.DEBUG, "Asset [%s] => [%s] (with fd: %d)", path, doc, fd);
          } catch (Exception e) {
            logf(Log.ERROR, "Failed to create descriptor for document [%s]: %s",
                doc, Log.getStackTraceString(e));
          }
        }
      }
    }
    return (result != null) ? result : original;
  }

  /**
   * Loads one modification folder whose name must be a UUID and which must hold content.json;
   * exceptions at any step, including a non-UUID name, are caught and logged rather than thrown.
   */
  public void loadModification(Document doc) {
    long start = System.nanoTime();
    logf(Log.DEBUG, "Loading modification: %s", doc);

    try {
      boolean handled = false;

      Document content = doc.child("content.json");

      if (content.isFile()) {
        ModificationInfo mod = new ModificationInfo();
        mod.id = UUID.fromString(doc.getName());
        mod.metadata = new MetadataStore(IoUtils.readText(content));

        SettingsStore settings = (SettingsStore) this.host.settings;

        // A modification counts as enabled only when its stored value, 0 if unset, equals
        // enabledValue.
        if (((SharedPreferences) settings.prefs).getInt("enabled:" + mod.id.toString(), 0)
            == settings.enabledValue) {
          // Set.add returns false for an id already seen, so a second folder with the same UUID is
          // skipped.
          if (loadedIds.add(mod.id)) {
            logf(Log.INFO, "Found modification (title: %s, id: %s)",
                MetadataUtils.getString(mod.metadata, "@title", Locale.getDefault()), mod.id);

            List<FeatureEntry> pref = mod.getFeatures();
            List<FeatureSpec> features = new ArrayList<>(pref.size() + 1);

            // The modification itself comes first, followed by each feature whose switch is on,
            // defaulting to on when unset.
            features.add(mod);
            ProxyPreferences prefs = (ProxyPreferences) this.host.proxy;

            for (FeatureEntry p : pref) {
              if (!prefs.preferences.getBoolean(ProxyPreferences.featureKey(mod.id, p.key), true)) continue;

              logf(Log.DEBUG, "Applying feature (name: %s, key: %s)",
                  MetadataUtils.getString(p.metadata, "@name", Locale.getDefault()), p.key);

              features.add(p);
            }

            List<Document> roots = new ArrayList<>();

            for (FeatureSpec feature : features) {
              List<Document> files = collectPatchFiles(doc, feature);

              boolean empty = files.isEmpty();
              // A feature without @patches contributes its own metadata as the patch; otherwise
              // each listed file is parsed and added.
              if (empty) {
                tableLoader.add(feature.metadata);
              } else {
                for (Document file : files) {
                  String str = IoUtils.readText(file);
                  tableLoader.add(new MetadataStore(str));
                }
              }

              // Roots follow feature order and are deduplicated, so files from later features
              // overwrite same-path entries from earlier ones in assetMap.
              Document sub = doc.child(feature.getFileName());

              if (sub.isDirectory() && !roots.contains(sub)) {
                roots.add(sub);
              }
            }

            for (Document root : roots) {
              logf(Log.DEBUG, "Registering files from root: %s", root);

              List<Document> files = new ArrayList<>();
              CacheUtils.collectFiles(root, files);
              files.remove(content);

              for (Document file : files) {
                String relative = CacheUtils.relativePath(root, file);
                boolean isTable = file.getName().endsWith(".csv");

                // CSV files are never registered as assets.
                if (isTable) continue;

                // Icons at the top of a root, like "icon.png", are skipped; an icon in a subfolder
                // is still registered.
                if (file.getName().startsWith("icon") && file.getName().endsWith(".png") &&
                    relative.equals(file.getName()))
                  continue;

                assetMap.put(relative, file);
                logf(Log.DEBUG, "Registering file: %s", relative);
              }
            }
            handled = true;
          } else {
            logf(Log.WARN, "Skipping folder (duplicate UUID): %s", doc);
          }
        } else {
          logf(Log.DEBUG, "Skipping folder (disabled): %s", doc);
        }
      } else {
        logf(Log.WARN, "Skipping folder (not a modification): %s", doc);
      }
      if (handled) {
        logf(Log.INFO, "Successfully loaded in %d ms.", (System.nanoTime() - start) / 1000000L);
      }
    } catch (Exception e) {
      logf(Log.ERROR, "Exception occurred when loading modification: %s", Log.getStackTraceString(e));
    }
  }

  public static List<Document> collectPatchFiles(Document doc, FeatureSpec feature) {
    Object o = feature.metadata.get("@patches");
    List<String> paths;

    if (o instanceof MetadataList) {
      paths = MetadataUtils.getList("@patches", feature.metadata);
    } else if (o instanceof String) {
      paths = Collections.singletonList((String) o);
    } else {
      paths = Collections.emptyList();
    }
    if (paths.isEmpty()) return Collections.emptyList();

    List<Document> files = new ArrayList<>(paths.size());

    for (String p : paths) {
      Document file = doc.child(p);
      files.add(file);
    }
    return files;
  }

  public static boolean isCompatible(ModificationInfo mod, Document doc, int version) {
    if (mod.metadata.getInt("@spec") != 0) return false;

    if (mod.metadata.getInt("@gv") == version) return true;

    if (mod.metadata.getInt("@gv") <= 59 && mod.metadata.map.containsKey("location_themes"))
      return false;

    return !doc.child("sc").isDirectory();
  }

	public void logToView(int priority, String msg) {
		Log.println(priority, "ModificationManager", msg);

		PopupHolder holder = holderRef.get();

		// Only INFO and above reach the popup; LOG_COLORS is indexed by priority, e.g. WARN (5)
		// picks the sixth entry. Posting to the anchor runs the append on its UI thread.
		if (holder != null && priority >= Log.INFO) {
			int color = PopupHolder.LOG_COLORS[priority];
			holder.anchor.post(new LogLineRunnable(holder, msg, color));
		}
	}

	/**
	 * Formats with String.format in the default locale before logging.
	 */
	public void logf(int priority, String format, Object... args) {
		logToView(priority, String.format(format, args));
	}
}
