/*
 * Loads mod folders and redirects game file reads into them. loadModification checks a folder's
 * UUID, its enabled state and duplicates. It then feeds the table patches of the mod and its
 * enabled features to tablePatcher, registers their other files by relative path, and collects .ui
 * files into a hash-named cache. resolvePath, for paths under the update directory, first waits on
 * loadGate, which the constructor leaves blocked. It then returns a freshly patched CSV, a
 * registered mod file, or the path unchanged. Log lines go to logcat and, from INFO up, to a popup
 * if it is still alive.
 */
package modloader;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import tables.TablePatcher;

import util.IoUtils;

import welnetec.nulls.mods.loader.ModificationLoader;

import app.document.Document;
import app.document.FileDocument;
import app.mods.LogLineRunnable;
import app.mods.PopupHolder;

import features.FeaturePreferences;

import app.util.CacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;

import json.JsonList;
import json.MetadataStore;

import jsonutil.JsonUtils;

import model.Feature;
import model.ModComponent;
import model.Modification;

import modstate.ModificationStateBuilder;

import modstate.ModificationSettings;

public final class ModificationManager extends ModificationLoader {
    /**
     * The update directory under dataDir: paths inside it may be redirected, and raw tables are
     * read from it before falling back to assets.
     */
    public final File updateDir;
    /**
     * Holds patched tables, one file per table name, cache key and source modification time.
     */
    public final File secretDir;
    /**
     * Holds copies of .ui files named by content hash; refreshCacheFiles deletes anything else
     * found in it.
     */
    public final File uiCacheDir;
    public final AssetManager assetManager;
    /**
     * Weak, so the manager does not keep the popup alive; postLog skips the popup once it has been
     * collected.
     */
    public final WeakReference popupRef;
    public final TablePatcher tablePatcher;
    /**
     * Maps a path relative to a component folder to its Document; a later mod registering the same
     * path replaces the earlier entry.
     */
    public final HashMap registeredFiles;
    /**
     * Accumulates .ui documents across all loaded mods, so each cache refresh covers every mod
     * loaded so far.
     */
    public final ArrayList uiFiles;
    /**
     * File URI of updateDir, used by resolvePath to relativize absolute file paths.
     */
    public final URI updateDirUri;
    public final ModificationSettings settings;
    /**
     * Absolute path plus '/', used as a cheap string test before any URI work.
     */
    public final String updateDirPrefix;
    /**
     * UUIDs of mods loaded so far, used to skip a second folder with the same id.
     */
    public final HashSet loadedIds;
    /**
     * Created blocked, so every redirectable resolvePath call waits until release() is called on
     * it.
     */
    public final Latch loadGate;

    public ModificationManager(ModificationSettings settings, AssetManager assetManager, PopupHolder popup, String dataDir, String cacheDir) {
        this.settings = settings;
        this.assetManager = assetManager;
        this.popupRef = new WeakReference(popup);
        this.registeredFiles = new HashMap();
        this.uiFiles = new ArrayList();
        this.tablePatcher = new TablePatcher(12);
        Latch latch = new Latch();
        latch.blocked = true;
        this.loadGate = latch;
        this.loadedIds = new HashSet();
        File file = new File(dataDir, "update");
        this.updateDir = file;
        this.secretDir = new File(cacheDir, "secret");
        this.uiCacheDir = new File(cacheDir, "mods");
        this.updateDirPrefix = file.getAbsolutePath() + "/";
        URI uri = file.toURI();
        String path = uri.getPath();
        // File.toURI adds a trailing '/' only for an existing directory, so it is appended here;
        // if URI construction fails, uri keeps its unslashed form.
        if (!path.endsWith("/")) {
            try {
                uri = new URI("file", null, path.concat("/"), null);
            } catch (URISyntaxException e) {
                Log.wtf("ModificationManager", "URI syntax exception? Are you kidding me?", e);
            }
        }
        this.updateDirUri = uri;
        logFormat(Log.DEBUG, "Created instance at path: %s", dataDir);
    }

    public static List resolvePatchFiles(Document modDir, ModComponent patch) {
        List stringListRaw;
        Object raw = patch.json.opt("@patches");
        if (raw instanceof JsonList) {
            stringListRaw = JsonUtils.getStringList("@patches", patch.json);
        } else if (raw instanceof String) {
            stringListRaw = Collections.singletonList((String) raw);
        } else {
            stringListRaw = Collections.emptyList();
        }

        if (stringListRaw.isEmpty()) {
            return Collections.emptyList();
        }

        ArrayList expandedList = new ArrayList(stringListRaw.size());
        for (String relativePath : (List<String>) stringListRaw) {
            Document resolved = modDir.child(relativePath);
            expandedList.add(resolved);
        }

        return expandedList;
    }

    public static boolean isSupported(Modification mod, Document gameroot, int gameVersion) {
        if (mod.json.optInt("@spec") != 0) {
            return false;
        }
        if (mod.json.optInt("@gv") == gameVersion) {
            return true;
        }
        if (mod.json.optInt("@gv") <= 59 && mod.json.entries.containsKey("location_themes")) {
            return false;
        }
        return !gameroot.child("sc").isDirectory();
    }

    // Redirects a path inside the update directory to a patched table or a registered mod file.
    @Override
    public final String resolvePath(String documentPath) {
        // Paths outside the update directory return at once, without waiting on loadGate.
        if (documentPath.startsWith(this.updateDirPrefix)) {
            File file = new File(documentPath);
            // Example: with prefix '/d/update/', the path '/d/update/a/t.csv' gives 'a/t.csv'.
            // This is the same form used for registeredFiles keys and asset names.
            String fullPath = this.updateDirUri.relativize(file.toURI()).getPath();
            // Waiting here makes lookups see the patches and files that loading has registered.
            this.loadGate.await();

            // File.lastModified gives 0 for a missing file, so a table read only from assets gets
            // a cache name ending in _0.
            long lastModified = file.lastModified();
            String tableName = null;
            // A path is patched only when the table pattern matches it and the captured name has
            // patches in tablePatcher.tables. Any other path falls through to the registered-file
            // lookup.
            Matcher matcher = this.tablePatcher.tablePattern.matcher(fullPath);
            if (matcher.matches()) {
                tableName = matcher.group(1);
                if (!this.tablePatcher.tables.entries.containsKey(tableName)) {
                    tableName = null;
                }
            }

            String finalPath = null;
            if (tableName != null) {
                File outputDoc;
                try {
                    // Example: table 'units', key 'k' and source time 1700 give
                    // 'units_k_1700.csv'. A new key or source time yields a new name, so an older
                    // cache file is not reused.
                    String cacheName = String.format("%s_%s_%d.csv", tableName, this.tablePatcher.cacheKey, lastModified);
                    outputDoc = new File(this.secretDir, cacheName);
                    // Regenerates when the cached file is missing or older than the source.
                    if (!outputDoc.exists() || outputDoc.lastModified() < lastModified) {
                        logFormat(Log.DEBUG, "Patching table: %s", fullPath);
                        long startTime = System.nanoTime();

                        InputStream inputStream;
                        // The raw table comes from the update directory first and, if it is absent
                        // there, from app assets at the same relative path.
                        File rawPath = new File(this.updateDir, fullPath);
                        try {
                            inputStream = new FileInputStream(rawPath);
                        } catch (FileNotFoundException e) {
                            inputStream = this.assetManager.open(fullPath);
                        }
                        this.tablePatcher.patchTable(tableName, inputStream, outputDoc);
                        long endTime = System.nanoTime();
                        logFormat(Log.INFO, "Successfully patched table (%s) in %d ms.", tableName, (endTime - startTime) / 1000000L);
                    }
                } catch (Exception e) {
                    logFormat(Log.ERROR, "Could not patch table (%s): %s", tableName, Log.getStackTraceString(e));
                    outputDoc = null;
                }
                if (outputDoc != null) {
                    finalPath = outputDoc.getAbsolutePath();
                    logFormat(Log.DEBUG, "Table [%s] => [root:%s]", fullPath, finalPath);
                }
            }
            if (finalPath == null) {
                // Looked up with the path relative to the update directory, matching the
                // component-relative keys used when registering.
                Document document = (Document) this.registeredFiles.get(fullPath);
                if (document != null) {
                    // A FileDocument's id is usable directly as a filesystem path.
                    if (document instanceof FileDocument) {
                        logFormat(Log.DEBUG, "Asset [%s] => [%s]", fullPath, document);
                        finalPath = document.getDocumentId();
                    } else {
                        try {
                            // detachFd takes the raw fd out of the ParcelFileDescriptor, so the
                            // close below leaves it open. The returned /proc/self/fd path
                            // therefore stays readable by whoever opens it.
                            ParcelFileDescriptor descriptor = document.openFileDescriptor();
                            try {
                                int fd = descriptor.detachFd();
                                logFormat(Log.DEBUG, "Asset [%s] => [%s] (with fd: %d)", fullPath, document, fd);

                                finalPath = "/proc/self/fd/" + fd;
                            } catch (Throwable th) {
                                // A failure during detaching closes the descriptor and rethrows to
                                // the outer catch.
                                if (descriptor != null) {
                                    try {
                                        descriptor.close();
                                    } catch (Throwable th2) {
                                        th.addSuppressed(th2);
                                    }
                                }
                                throw th;
                            }
                            descriptor.close();
                        } catch (Exception e) {
                            logFormat(Log.ERROR, "Failed to create descriptor for document [%s]: %s", document, Log.getStackTraceString(e));
                            finalPath = null;
                        }
                    }
                }
            }
            if (finalPath != null) {
                return finalPath;
            }
            return documentPath;
        }
        return documentPath;
    }

    /**
     * Any Exception is caught and logged, so one bad folder does not stop the caller. Patches and
     * files added before the failure stay registered.
     */
    public final void loadModification(Document document) {
        long startTime = System.nanoTime();
        logFormat(Log.DEBUG, "Loading modification: %s", document);

        try {
            Document contentDoc = document.child("content.json");
            // Folders without content.json are skipped quietly at WARN.
            if (!contentDoc.isFile()) {
                logFormat(Log.WARN, "Skipping folder (not a modification): %s", document);
                return;
            }

            String folderName = document.getName();

            Modification modificationData = new Modification();
            // The folder name must be a UUID; otherwise fromString throws and the error is logged
            // below.
            modificationData.id = UUID.fromString(folderName);

            String jsonContent = IoUtils.readText(contentDoc);
            MetadataStore contentJson = new MetadataStore(jsonContent);
            modificationData.json = contentJson;

            UUID uuid = modificationData.id;
            ModificationStateBuilder stateBuilder = settings.modState;
            SharedPreferences prefs = (SharedPreferences) stateBuilder.value;
            // Reads 'enabled:<uuid>' with a default of 0; the mod loads only when the value equals
            // enabledValue, which setEnabled writes.
            int storedValue = prefs.getInt("enabled:" + uuid.toString(), 0);

            if (!(storedValue == stateBuilder.enabledValue)) {
                logFormat(Log.DEBUG, "Skipping folder (disabled): %s", document);
                return;
            }

            // Checked after the enabled test, so a disabled folder never claims its UUID.
            if (!this.loadedIds.add(modificationData.id)) {
                logFormat(Log.WARN, "Skipping folder (duplicate UUID): %s", document);
                return;
            }

            logFormat(Log.INFO, "Found modification (title: %s, id: %s)", JsonUtils.getLocalizedString(modificationData.json, "@title", Locale.getDefault()), modificationData.id);

            List features = modificationData.getFeatures();
            // The mod comes first, then its enabled features in order; patches are added to
            // tablePatcher in that sequence.
            List components = new ArrayList(features.size() + 1);
            components.add(modificationData);

            Iterator featureIterator = features.iterator();
            while (featureIterator.hasNext()) {
                Feature feature = (Feature) featureIterator.next();
                FeaturePreferences featurePrefs = settings.featurePrefs;
                UUID modId = modificationData.id;
                String featureKey = feature.key;
                // A feature is on by default unless its preference is explicitly false.
                if (!featurePrefs.prefs.getBoolean(FeaturePreferences.featureKey(modId, featureKey), true)) {
                    continue;
                }
                logFormat(Log.DEBUG, "Applying feature (name: %s, key: %s)", JsonUtils.getLocalizedString(feature.json, "@name", Locale.getDefault()), feature.key);
                components.add(feature);
            }

            ArrayList validPatchFolders = new ArrayList();
            Iterator componentIterator = components.iterator();
            while (componentIterator.hasNext()) {
                ModComponent component = (ModComponent) componentIterator.next();
                List patchFiles = resolvePatchFiles(document, component);
                boolean empty = patchFiles.isEmpty();

                TablePatcher tablePatcher = this.tablePatcher;
                // Without '@patches' the component's own JSON is the patch; with it, only the
                // listed files are added.
                if (empty) {
                    tablePatcher.addPatch(component.json);
                } else {
                    for (Object item : patchFiles) {
                        Document patchFile = (Document) item;
                        MetadataStore newJson = new MetadataStore(IoUtils.readText(patchFile));
                        tablePatcher.addPatch(newJson);
                    }
                }

                // A folder already in the list is skipped, so components sharing a folder register
                // it once.
                Document componentFolder = document.child(component.getFolderName());
                if (componentFolder.isDirectory() && !validPatchFolders.contains(componentFolder)) {
                    validPatchFolders.add(componentFolder);
                }
            }

            Iterator folderIterator = validPatchFolders.iterator();
            while (folderIterator.hasNext()) {
                Document resourceFolder = (Document) folderIterator.next();
                logFormat(Log.DEBUG, "Registering files from root: %s", resourceFolder);

                ArrayList resourceFiles = new ArrayList();

                CacheUtils.collectFiles(resourceFolder, resourceFiles);
                // Removes content.json in case the resource folder is the mod root.
                resourceFiles.remove(contentDoc);

                Iterator iteratorFile = resourceFiles.iterator();
                while (iteratorFile.hasNext()) {
                    Document entry = (Document) iteratorFile.next();
                    // A file at '<component>/a/b.png' gets key 'a/b.png', so it replaces
                    // 'update/a/b.png' in resolvePath.
                    String relativePath = CacheUtils.relativePath(resourceFolder, entry);
                    String filename = entry.getName();

                    boolean isCsv = filename.endsWith(".csv");

                    // Only a top-level icon is skipped: 'icon.png' at the folder root, but not
                    // 'img/icon.png'.
                    boolean isIcon = filename.startsWith("icon") && filename.endsWith(".png") && relativePath.equals(filename);
                    if (isCsv || isIcon) {// tables and top-level icons are not registered
                        continue;
                    }
                    // .ui files are not mapped by path; refreshCacheFiles copies them into
                    // uiCacheDir.
                    if (filename.endsWith(".ui")) {
                        this.uiFiles.add(entry);
                    } else {
                        this.registeredFiles.put(relativePath, entry);
                        logFormat(Log.DEBUG, "Registering file: %s", relativePath);
                    }
                }
            }

            // Runs after each mod, so the cache tracks every .ui collected so far. A failure here
            // is logged as a load error even though the mod is already registered.
            refreshCacheFiles();
            long endTime = System.nanoTime();
            logFormat(Log.INFO, "Successfully loaded in %d ms.", (endTime - startTime) / 1000000L);

        } catch (Exception e) {
            logFormat(Log.ERROR, "Exception occurred when loading modification: %s", Log.getStackTraceString(e));
        }
    }

    public final void postLog(int priorityLevel, String message) {
        Log.println(priorityLevel, "ModificationManager", message);

        PopupHolder popup = (PopupHolder) this.popupRef.get();
        // LOG_COLORS is indexed by priority, and only INFO and above reach the popup. The line is
        // handed to popup.anchor.post as a LogLineRunnable instead of touching the popup from the
        // calling thread.
        if (popup != null && priorityLevel >= Log.INFO) {
            int priority = PopupHolder.LOG_COLORS[priorityLevel];
            popup.anchor.post(new LogLineRunnable(popup, message, priority));
        }
    }

    /**
     * message is a format string, so a literal '%' in it must be written as '%%'.
     */
    public final void logFormat(int priorityLevel, String message, Object... args) {
        this.postLog(priorityLevel, String.format(message, args));
    }

    /**
     * Each .ui file is stored under the SHA-256 hex of its bytes plus its extension. Example:
     * 'main.ui' becomes '<hex>.ui', and a name with no dot uses the whole name as the extension.
     */
    public final void refreshCacheFiles() throws IOException, NoSuchAlgorithmException {
        File dir = this.uiCacheDir;
        IoUtils.makeDirectories(dir);

        HashSet usedFiles = new HashSet();
        Iterator iterator = this.uiFiles.iterator();
        while (iterator.hasNext()) {
            Document doc = (Document) iterator.next();

            byte[] bytes = IoUtils.readFully(doc.openInputStream());

            StringBuilder builder = new StringBuilder();
            builder.append(IoUtils.sha256Hex(bytes));
            builder.append('.');

            String filename = doc.getName();
            int lastDotIndex = filename.lastIndexOf('.');
            if (lastDotIndex >= 0) {
                filename = filename.substring(lastDotIndex + 1);
            }

            builder.append(filename);

            String cacheName = builder.toString();

            // Recorded before the existence check, so the sweep below keeps files that already
            // exist.
            usedFiles.add(cacheName);
            File cacheFile = new File(dir, cacheName);
            // The same name means the same content, so an existing file is not rewritten.
            if (cacheFile.isFile()) {
                logFormat(Log.DEBUG, "Managed cache file exists already: %s", doc);
                continue;
            }

            try (FileOutputStream stream = new FileOutputStream(cacheFile)) {
                stream.write(bytes);
            }
            logFormat(Log.DEBUG, "New managed cache file created: %s", doc);
        }

        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a readable directory; the NullPointerException ends
        // up in loadModification's catch.
        if (files == null) {
            throw new NullPointerException();
        }

        // Deletes every entry not produced from the current uiFiles, directories included.
        for (File cacheFile : files) {
            String name = cacheFile.getName();
            if (!usedFiles.contains(name)) {
                IoUtils.tryDeleteTree(cacheFile);
                logFormat(Log.DEBUG, "Managed cache file deleted: %s", cacheFile);
            }
        }
    }

}
