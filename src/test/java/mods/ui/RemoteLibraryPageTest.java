/*
 * Drives the mod library screen and its index loader under Robolectric. The first test copies one
 * installed mod into the app's data folder and serves an empty folder, so the Library tab first
 * shows its empty view. It then serves the example folder, pulls to refresh, and checks the rows,
 * the category filter and the install intent. The second test loads the index directly and expects
 * each failing load to leave the loader's list object untouched. The third builds a page by hand
 * to check the button label against the installed version and the download-count text.
 */
package mods.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import app.content.ContentPack;
import app.content.ContentPackLoader;
import app.mods2.ModInfo;
import app.mods2.ModListLoader;
import app.util.KindHolder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import json.MetadataStore;

import jsonutil.JsonUtils;

import manage.ModsManageActivity;
import manage.ModsManageFragment;

import mods.ModificationInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import modstate.ModificationSettings;

import server.Hosts;

import welnetec.nulls.brawlstars.R;
import welnetec.nulls.mods.activity.InstallModificationActivity;

/** The Library tab with the index of examples/library: one mod of it is installed at an older version. */
@RunWith(RobolectricTestRunner.class)
public class RemoteLibraryPageTest {
    /**
     * Relative to the working directory, so the tests expect to run from the module root; its data
     * folder holds the installed mod, and the rest is served as the remote library.
     */
    static final Path EXAMPLE = Path.of("src/test/resources/examples/library");

    /**
     * A fresh empty folder per test; serving it first makes the initial library load find no
     * index.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void libraryTabListsFiltersReloadsAndOpensTheInstallScreen() throws Exception {
        // The example's installed mod; because it is an older version of an indexed mod, the first
        // row later reads Update.
        Path installed = Path.of("mods/6f1c2d3e-0000-4000-8000-000000000001/content.json");
        Path target = RuntimeEnvironment.getApplication().getDataDir().toPath().resolve(installed);
        Files.createDirectories(target.getParent());
        Files.copy(EXAMPLE.resolve("data").resolve(installed), target);
        // Resets the static settings instance so that it is not carried over from another test run
        // in the same JVM.
        ModificationSettings.instance = null;
        Hosts.serve(folder.getRoot().toPath());
        Activity activity = Robolectric.buildActivity(ModsManageActivity.class).setup().get();
        ModsManageFragment fragment = (ModsManageFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        RemoteLibraryPage page = fragment.libraryPresenter;
        ((TabHost) activity.findViewById(R.id.mods_manage_tabs)).setCurrentTab(1);
        // Waits until the list's empty view is the page's own, which marks the first, empty load
        // as finished.
        await(() -> page.libraryList.getEmptyView() == page.emptyView);
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        assertEquals(0, page.adapter.getCount());

        Hosts.serve(EXAMPLE);
        // A swipe on the refresh layout reloads the list, now from the example folder.
        pull(page.refreshLayout);
        await(() -> page.adapter.getCount() == 3);
        // Each row holds the title, download text and button label; Retro Sounds has 12 downloads
        // in the index, so it shows New instead of a count.
        String[][] rows = {{"Gold Skins", "1500 downloads", "Update"}, {"Retro Sounds", "New", "Install"}, {"Night Skins", "3200 downloads", "Install"}};
        // Each row view is built once before the wait for icons below.
        for (int i = 0; i < 3; i++) {
            row(page, i);
        }
        // Polls until the list holds all three items and each one has a non-null icon.
        await(() -> page.adapter.getCount() == 3 && icon(page, 0) && icon(page, 1) && icon(page, 2));
        for (int i = 0; i < 3; i++) {
            View row = row(page, i);
            assertEquals(rows[i][0], text(row, R.id.mods_entry_title));
            assertEquals(rows[i][1], text(row, R.id.mods_entry_downloads));
            assertEquals(rows[i][2], text(row, R.id.mods_entry_button));
            assertNotNull(((ImageView) row.findViewById(R.id.mods_entry_icon)).getDrawable());
        }
        // The index gives 5120 bytes, and 5120 / 1024 = 5.0 gives "5.0 KB".
        assertEquals("5.0 KB", text(row(page, 1), R.id.mods_entry_size));

        RadioGroup categories = page.categoryGroup;
        // All comes first, followed by one button for each of the two categories.
        assertEquals(3, categories.getChildCount());
        assertEquals("All", ((TextView) categories.getChildAt(0)).getText().toString());
        find(categories, "Sounds").performClick();
        assertEquals(1, page.adapter.getCount());
        View retro = row(page, 0);
        assertEquals("Retro Sounds", text(retro, R.id.mods_entry_title));
        find(categories, "All").performClick();
        assertEquals(3, page.adapter.getCount());

        // This view was built while the Sounds filter was on; after the filter is reset to All,
        // its button still opens the install screen for Retro Sounds.
        retro.findViewById(R.id.mods_entry_button).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstallModificationActivity.class.getName(), install.getComponent().getClassName());
        // The install intent carries the archive URL taken from the index as its data.
        assertEquals("https://ext.example/mods/archives/retro-sounds.zip", install.getDataString());
    }

    @Test
    public void indexParseAndFailedLoadsKeepThePreviousList() throws Exception {
        Hosts.serve(EXAMPLE);
        // The 48 comes back as the size query of each icon URL, as retro.iconUrl shows.
        ModListLoader loader = new ModListLoader(48, "59.1");
        loader.load();
        // The reference is kept so that later asserts check identity, not just equal content.
        List mods = loader.mods;
        ModInfo retro = (ModInfo) mods.get(1);
        assertEquals(5120L, retro.size);
        assertEquals("https://ext.example/mods/icons/retro.png?size=48", retro.iconUrl.toString());
        assertEquals(12, retro.downloadCount);
        assertEquals("2.0.0", String.valueOf(retro.info.metadata.opt("@version")));
        assertEquals("Sounds", JsonUtils.getLocalizedString(loader.categories, "sounds", Locale.ENGLISH));

        // The served folder is laid out by host name and then path, so this is where the index is
        // looked up.
        Path index = folder.getRoot().toPath().resolve("ext.example/mods/index.json");
        Files.createDirectories(index.getParent());
        Hosts.serve(folder.getRoot().toPath());
        // Three failures in turn: no index file at all, a library that is not a list, and an entry
        // whose id is not a UUID.
        for (String bad : new String[] {null, "{\"library\": {}}", "{\"library\": [{\"id\": \"not-a-uuid\"}]}"}) {
            if (bad != null) {
                Files.writeString(index, bad);
            }
            try {
                loader.load();
                fail(bad);
            } catch (Exception expected) {
            }
            // Each failed load must leave the very same list object in place.
            assertSame(mods, loader.mods);
        }
    }

    @Test
    public void buttonFollowsTheInstalledVersionAndCountsUnder1000ShowNew() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_libraries, null);
        ContentPackLoader installed = new ContentPackLoader(ModificationSettings.getInstance(activity), 48);
        // The page is built by hand, and only its adapter and installed packs are used; the list
        // loader is never loaded.
        RemoteLibraryPage page = new RemoteLibraryPage(new KindHolder(27), root, new ModListLoader(48, ""), installed);
        // Each case is installed, remote, expected label: 1.2.9 below 1.3.0 gives Update; 1.3
        // counts as equal to 1.3.0 and gives Reinstall; 2.0.0 above it, or nothing installed,
        // gives Install.
        String[][] cases = {{"1.2.9", "1.3.0", "Update"}, {"1.3", "1.3.0", "Reinstall"}, {"2.0.0", "1.3.0", "Install"}, {null, "1.3.0", "Install"}};
        for (String[] testCase : cases) {
            ModInfo remote = new ModInfo(info(testCase[1]));
            // 999 must show New while 1000 shows "1000 downloads", which pins the boundary at
            // 1000.
            remote.downloadCount = testCase[0] == null ? 1000 : 999;
            // Cleared so that a pack from the previous case cannot affect this one.
            installed.packsById.clear();
            if (testCase[0] != null) {
                installed.packsById.put(remote.info.id, new ContentPack(info(testCase[0])));
            }
            page.adapter.clear();
            page.adapter.add(remote);
            View row = row(page, 0);
            assertEquals(testCase[0] + " against " + testCase[1], testCase[2], text(row, R.id.mods_entry_button));
            assertEquals(testCase[0] == null ? "1000 downloads" : "New", text(row, R.id.mods_entry_downloads));
        }
    }

    /**
     * Every info has the same fixed id, so the remote mod and the installed pack match by id.
     */
    static ModificationInfo info(String version) {
        ModificationInfo info = new ModificationInfo();
        info.id = UUID.fromString("6f1c2d3e-0000-4000-8000-000000000009");
        info.metadata = new MetadataStore("{\"@title\": \"Mod\", \"@version\": \"" + version + "\"}");
        return info;
    }

    /**
     * Passing a null convertView makes the adapter build a new row rather than reuse one.
     */
    static View row(RemoteLibraryPage page, int position) {
        ListView list = page.libraryList;
        return list.getAdapter().getView(position, null, list);
    }

    static boolean icon(RemoteLibraryPage page, int position) {
        return ((ModInfo) page.adapter.getItem(position)).icon != null;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Throws AssertionError naming the text when no button has that label.
     */
    static View find(RadioGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (text.contentEquals(((TextView) group.getChildAt(i)).getText())) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /** A finger drawn down the layout, past the pull distance. */
    static void pull(View layout) {
        // All three events share one downTime; the finger moves from y 10 to y 300, a 290-pixel
        // drag.
        long downTime = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 50, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_UP, 50, 300, 0));
    }

    /**
     * Up to 300 rounds, each sleeping 10 ms of real time for worker threads and advancing the main
     * looper by 50 ms, so about three seconds pass before the final assert fails.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
