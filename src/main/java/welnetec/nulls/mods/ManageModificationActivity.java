/*
 * Lists modifications in two tabs, installs and library, each backed by its own adapter, and
 * answers the adapters' callbacks for enabling, applying and icon loading. Every resume queues a
 * load task on a single worker thread; apply and icon tasks go to the same queue, so they run one
 * at a time in submission order. Entries come either from a local directory with content.json
 * (source 2) or from a JSON object (source 1) whose icon URL carries the icon size. Enabling or
 * applying a modification recreates the running game activity at most once per resume.
 */
package welnetec.nulls.mods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.sellerex.titan.GameApp;

import util.IoUtils;

import welnetec.nulls.brawlstars.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import modstate.ModificationSettings;
import modstate.ModificationStateBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageModificationActivity extends Activity implements ModificationListener {
   public final ExecutorService executor = Executors.newSingleThreadExecutor();
   public final ConcurrentHashMap iconLoaders = new ConcurrentHashMap();
   /**
    * Bitmaps keyed by the sized icon URL built in parseModification.
    */
   public final HashMap iconCache = new HashMap();

   public static final int DEFAULT_MODE = 0;

   public Handler mainHandler;
   public ModificationAdapter installsAdapter;
   public ModificationAdapter libraryAdapter;

   public List<ModificationInfo> modifications;
   public ModificationStateBuilder modState;

   /**
    * Set after the game activity is recreated and cleared in onResume, so many changes during one
    * visit cause a single recreate.
    */
   public boolean recreated;
   /**
    * Icon size in pixels; it picks the local icon file name and fills the size query parameter of
    * remote icon URLs.
    */
   public int iconSize;
   public File modsDirectory;

   /**
    * A generated id lets the RadioGroup track which button is checked; the 16 px right margin
    * spaces buttons in a row.
    */
   public static RadioButton createCategoryButton(Context context) {
      RadioButton button = new RadioButton(context, null, 0, R.style.CategoryButtonStyle);
      button.setId(View.generateViewId());
      RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(0, 0, 16, 0);
      button.setLayoutParams(layoutParams);
      return button;
   }

   /**
    * String.format with %d is used for the icon file name without an explicit locale.
    */
   @SuppressLint("DefaultLocale")
   public static ModificationInfo loadModification(File modDirectory, int iconSize) throws IOException, JSONException {
      String content;
      File manifest = new File(modDirectory, "content.json");
      // Reads the manifest as UTF-8; a missing file throws IOException to the caller, and the
      // stream is closed either way.
      try(InputStream input = new FileInputStream(manifest)) {
         content = new String(IoUtils.readFully(input), StandardCharsets.UTF_8);
      }

      ModificationInfo modification = new ModificationInfo();
      modification.source = 2;
      // The directory name must be a UUID string, otherwise UUID.fromString throws
      // IllegalArgumentException.
      modification.id = UUID.fromString(modDirectory.getName());
      modification.meta = new JSONObject(content);

      // Total size of all files under the modification directory.
      long size = 0L;
      // Breadth-first walk with a queue: only plain files add their length, and listFiles returns
      // null for files, so only directories enqueue children. A folder holding a.bin of 10 bytes
      // and sub/b.bin of 5 bytes gives 15.
      LinkedList directories = new LinkedList();
      directories.add(modDirectory);
      while(!directories.isEmpty()) {
         File file = (File)directories.remove();
         if(file != null && file.exists()) {
            if(!file.isDirectory()) {
               size += file.length();
            }
            File[] files = file.listFiles();
            if(files != null) {
               Collections.addAll(directories, files);
            }
         }
      }
      modification.size = size;

      // Prefers a size-specific icon, e.g. icon-96.png for a size of 96, then icon.png; with
      // neither, no icon is set.
      File icon = new File(modDirectory, String.format("icon-%d.png", iconSize));
      if(!icon.isFile()) {
         icon = new File(modDirectory, "icon.png");
      }

      if(icon.isFile()) {
         modification.icon = BitmapFactory.decodeFile(icon.getAbsolutePath());
      }
      return modification;
   }

   @Override
   public final void setEnabled(ModificationInfo modification, boolean value) {
      // There may be no game activity, in which case only the state changes.
      Activity activity = GameApp.getInstance();
      if(activity != null && !recreated) {
         activity.recreate();
         recreated = true;
      }
      modification.enabled = value;
      // Keeps the entry and the shared modification state in step, then redraws the installs list.
      modState.setEnabled(modification.id, value);
      installsAdapter.notifyDataSetChanged();
   }

   @Override
   public final void applyModification(ModificationInfo modification) {
      Activity activity = GameApp.getInstance();
      if(activity != null && !recreated) {
         activity.recreate();
         recreated = true;
      }
      // Queued behind any load or icon task already waiting on the worker thread.
      executor.submit(new ApplyModificationTask(this, modification));
   }

   @Override
   public final void loadIcon(ModificationInfo modification, ModificationAdapter adapter) {
      // Only entries with a URL can be loaded, which holds for those built by parseModification
      // from an icon_url.
      if(modification.iconUrl == null) {
         throw new IllegalArgumentException("UserModificationInfo.iconUrl has to be set");
      } else {
         // Marked before the task is queued, while still on the calling thread.
         modification.iconLoading = true;
         executor.submit(new IconLoadTask(this, modification, adapter));
      }
   }

   public final ModificationInfo parseModification(JSONObject entry) throws MalformedURLException, JSONException {
      ModificationInfo modification = new ModificationInfo();
      // getString and getJSONObject throw JSONException when id or meta are missing; size is
      // optional and defaults to 0.
      modification.source = 1;
      modification.id = UUID.fromString(entry.getString("id"));
      modification.meta = entry.getJSONObject("meta");
      modification.size = entry.optLong("size");
      if(entry.has("icon_url")) {
         Uri iconUri = Uri.parse(entry.getString("icon_url"));
         Uri.Builder builder = iconUri.buildUpon();
         // A URL ending in /i.png becomes /i.png?size=96 for a size of 96; the cache key includes
         // this parameter, so each size is cached apart, and a miss leaves the icon null.
         builder.appendQueryParameter("size", String.valueOf(iconSize));
         modification.iconUrl = new URL(builder.build().toString());
         modification.icon = (Bitmap)iconCache.get(modification.iconUrl);
      }
      return modification;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.mods_manage);

      RadioGroup categoryRadioGroup = findViewById(R.id.category_radio_group);
      categoryRadioGroup.setOnCheckedChangeListener(new CategoryCheckListener(this));

      // Gives a way to post work to the UI thread.
      mainHandler = new Handler(Looper.getMainLooper());

      iconSize = getResources().getDimensionPixelSize(R.dimen.mods_icon_size);
      getActionBar().setDisplayHomeAsUpEnabled(true);

      modState = ModificationSettings.getInstance(this).modState;

      ApplicationInfo applicationInfo = getApplicationInfo();
      File modsFolder = new File(applicationInfo.dataDir, "mods");

      TabHost tabHost = findViewById(R.id.mods_manage_tabs);
      tabHost.setup();
      CharSequence installsTabName = getText(R.string.mods_manage_tab_installs);
      tabHost.addTab(tabHost.newTabSpec("Installs").setContent(R.id.mods_manage_tab_installs).setIndicator(installsTabName));
      CharSequence libraryTabName = getText(R.string.mods_manage_tab_library);
      tabHost.addTab(tabHost.newTabSpec("Library").setContent(R.id.mods_manage_tab_library).setIndicator(libraryTabName));

      ModificationAdapter installsAdapter = new ModificationAdapter(this);
      ListView installsListView = findViewById(R.id.mods_installs_list);
      installsListView.setAdapter(installsAdapter);
      // Only the installs list shows an empty view when it has no rows.
      installsListView.setEmptyView(findViewById(android.R.id.empty));
      this.installsAdapter = installsAdapter;

      ModificationAdapter libraryAdapter = new ModificationAdapter(this);
      ListView libraryListView = findViewById(R.id.mods_library_list);
      libraryListView.setAdapter(libraryAdapter);
      this.libraryAdapter = libraryAdapter;

      modsDirectory = modsFolder;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      // The action bar's up arrow closes this screen.
      if(itemId == android.R.id.home) {
         finish();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Cleared so the first change after returning recreates the game again; the list is reloaded
      // every time the screen comes back.
      recreated = false;
      executor.submit(new LoadModificationsTask(this));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // The worker thread ends once the queued tasks have run.
      executor.shutdown();
   }
}
