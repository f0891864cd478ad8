/*
 * Runs ModsManageActivity under Robolectric against a copy of the two mods in
 * src/test/resources/examples/installs/data. It checks the Installs rows, enabling and
 * uninstalling, filtering by name and category, and bulk delete in action mode. It also checks the
 * per-mod details switches and the settings screen with folder roots and links. The list fills off
 * the main thread, so open and await poll the adapter while idling the looper.
 * ModificationSettings.instance is cleared before and after each test, so each test reads its own
 * application's preferences.
 */
package manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import app.content.ContentPack;
import app.document.FileDocument;
import app.preferences.PreferencesFragment;

import documents.FolderDocumentsProvider;

import filter.CategoryFilter;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import json.MetadataStore;

import modloader.ModificationManager;

import mods.ModificationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import modstate.ModificationSettings;

import welnetec.nulls.brawlstars.R;

/** The mods manager with the two mods of examples/installs: Installs tab, details and settings. */
@RunWith(RobolectricTestRunner.class)
public class ModsManageActivityTest {
    /**
     * Ids of the two copied mods; each lives in mods/<id> under the data directory.
     */
    static final UUID RED = UUID.fromString("3f2a6c1e-5b7d-4e2a-9c41-0d8e7f6a5b21");
    static final UUID BLUE = UUID.fromString("8c4e2b9a-1d3f-4a6b-8e5c-7f9a0b1c2d34");

    File dataDir;
    ActivityController<ModsManageActivity> controller;
    ModsManageFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Cleared so the singleton does not carry preferences from an earlier test's application.
        ModificationSettings.instance = null;
        dataDir = RuntimeEnvironment.getApplication().getDataDir();
        Path from = Path.of("src/test/resources/examples/installs/data");
        // Files.walk visits parents before their children, so each directory exists before files
        // are copied into it. The root relativizes to an empty path and maps to dataDir itself,
        // which already exists, hence createDirectories.
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path source : (Iterable<Path>) paths::iterator) {
                Path target = dataDir.toPath().resolve(from.relativize(source).toString());
                if (Files.isDirectory(source)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(source, target);
                }
            }
        }
    }

    @After
    public void tearDown() {
        ModificationSettings.instance = null;
    }

    @Test
    public void installsTabShowsTogglesAndUninstallsMods() {
        // open waits until the adapter holds both mods.
        open(2);
        View red = row(RED);
        assertEquals("Red Heroes", text(red, R.id.mods_entry_title));
        assertEquals("172 B", text(red, R.id.mods_entry_size));
        assertNotNull(((android.widget.ImageView) red.findViewById(R.id.mods_entry_icon)).getDrawable());
        CompoundButton toggle = red.findViewById(R.id.mods_entry_toggle_button);
        assertTrue(toggle.isChecked());

        // The toggle is handled off the main thread. Once the pack reports disabled, the
        // enabled:<id> key is gone from the preferences rather than stored as false, and a newly
        // bound row shows the toggle off.
        toggle.performClick();
        await(() -> !pack(RED).enabled);
        assertFalse(prefs().contains("enabled:" + RED));
        assertFalse(((CompoundButton) row(RED).findViewById(R.id.mods_entry_toggle_button)).isChecked());

        // The row button asks before uninstalling; the positive answer deletes mods/<id> and
        // leaves one row.
        row(RED).findViewById(R.id.mods_entry_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Uninstall Red Heroes?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> fragment.installsPresenter.adapter.getCount() == 1);
        assertFalse(new File(dataDir, "mods/" + RED).exists());
    }

    @Test
    public void searchNarrowsAndBulkDeleteRemovesOnlyCheckedMods() {
        open(2);
        // Matching ignores case: BLUE finds Blue Maps, which then is the only row, at position 0.
        ModsManageFragment.filterByName(fragment, "BLUE");
        assertEquals(1, fragment.installsPresenter.adapter.getCount());
        assertEquals(0, position(BLUE));
        // An empty filter brings back every row.
        ModsManageFragment.filterByName(fragment, "");
        assertEquals(2, fragment.installsPresenter.adapter.getCount());
        ModificationInfo info = new ModificationInfo();
        info.metadata = new MetadataStore("{\"@categories\": [\"maps\"]}");
        // A CategoryFilter accepts a pack whose @categories list holds its name, and the name all
        // accepts the red mod too.
        assertTrue(new CategoryFilter("maps").accept(new ContentPack(info)));
        assertFalse(new CategoryFilter("skins").accept(new ContentPack(info)));
        assertTrue(new CategoryFilter("all").accept(pack(RED)));

        // A cancelled uninstall keeps the mod and unlocks its button.
        View button = row(RED).findViewById(R.id.mods_entry_button);
        button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // A cancel must unlock the button after the looper runs, without deleting anything.
        idle();
        assertTrue(button.isEnabled());
        assertTrue(new File(dataDir, "mods/" + RED).exists());

        ListView list = fragment.installsPresenter.listView;
        int blue = position(BLUE);
        // A long press starts action mode with the blue row checked, and while it lasts the
        // per-row buttons are disabled.
        list.getOnItemLongClickListener().onItemLongClick(list, null, blue, blue);
        assertNotNull(fragment.installsPresenter.actionMode);
        assertFalse(row(RED).findViewById(R.id.mods_entry_button).isEnabled());
        // Delete removes only the checked mod, then ends action mode and leaves actionMode null.
        fragment.installsPresenter.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        await(() -> fragment.installsPresenter.adapter.getCount() == 1);
        assertFalse(new File(dataDir, "mods/" + BLUE).exists());
        assertTrue(new File(dataDir, "mods/" + RED).exists());
        assertNull(fragment.installsPresenter.actionMode);

        row(RED).findViewById(R.id.mods_entry_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> fragment.installsPresenter.adapter.getCount() == 0);
        // With no mods left, install_empty is shown.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.install_empty).getVisibility());
    }

    @Test
    public void detailsSwitchesTurnFeaturesOffForTheNextGameStart() {
        open(2);
        // The settings button of the blue row opens its details in settings_container.
        row(BLUE).findViewById(R.id.button_settings).performClick();
        idle();
        View details = fragment.getView().findViewById(R.id.settings_container);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("Blue Maps", text(details, R.id.mod_details_title));
        CompoundButton night = switchOf(details, "Night sky");
        CompoundButton fog = switchOf(details, "Fog");
        assertTrue(night.isChecked() && fog.isChecked());

        // Turning fog off stores false under feature:<id>:fog at once. A new ModificationManager
        // then loads the blue mod and logs the night key but not fog, so the change takes effect
        // at the next load.
        fog.setChecked(false);
        assertFalse(prefs().getBoolean("feature:" + BLUE + ":fog", true));
        ShadowLog.clear();
        ModificationManager manager = new ModificationManager(ModificationSettings.getInstance(fragment.getActivity()), null, null, dataDir.getPath(), dataDir.getPath());
        manager.loadModification(new FileDocument(new File(dataDir, "mods/" + BLUE)));
        String log = ShadowLog.getLogsForTag("ModificationManager").toString();
        assertTrue(log.contains("key: night"));
        assertFalse(log.contains("key: fog"));

        // Turn all off unchecks the switches still on.
        findText(details, "Turn all off").performClick();
        assertFalse(night.isChecked());

        // Back hides the details and clears settingsVisible.
        fragment.getActivity().onBackPressed();
        idle();
        assertEquals(View.GONE, details.getVisibility());
        assertFalse(fragment.settingsVisible);
    }

    @Test
    public void settingsAddListAndRemoveFolderRootsAndOpenLinks() throws Exception {
        // Registers the folder-backed documents provider, so the tree URI built below resolves to
        // the External folder.
        FolderDocumentsProvider.register();
        File folder = new File(dataDir, "External");
        File mod = new File(folder, "0d5c8e2f-7a1b-4c3d-9e8f-1a2b3c4d5e6f");
        mod.mkdirs();
        Files.writeString(new File(mod, "content.json").toPath(), "{\"@title\": \"Green Hats\"}");
        try (RandomAccessFile sounds = new RandomAccessFile(new File(mod, "sounds.bin"), "rw")) {
            // setLength makes the file 3 × 2^30 bytes long without writing them.
            sounds.setLength(3L << 30);
        }
        // A folder whose name is no mod id is skipped; the folders listed after it still load.
        File backup = new File(dataDir, "mods/backup");
        backup.mkdirs();
        Files.writeString(new File(backup, "content.json").toPath(), "{}");
        // Only the two copied mods count here: backup is skipped and External is not yet a root.
        open(2);
        // The settings action puts a PreferencesFragment into settings_container.
        shadowOf(fragment.getActivity()).getOptionsMenu().performIdentifierAction(R.id.action_settings, 0);
        idle();
        Fragment settings = fragment.getChildFragmentManager().findFragmentById(R.id.settings_container);
        assertTrue(settings instanceof PreferencesFragment);

        findText(settings.getView(), "Add folder").performClick();
        Activity activity = fragment.getActivity();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The picker result is delivered between pause and resume, as when the activity returns
        // from a started picker.
        controller.pause();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(FolderDocumentsProvider.tree(folder)));
        controller.resume();
        await(() -> fragment.installsPresenter.adapter.getCount() == 3);
        // Size adds up the mod folder's files: 3 × 2^30 bytes for sounds.bin plus the 24
        // characters of content.json, a total past the int range.
        assertEquals((3L << 30) + 24, pack(UUID.fromString(mod.getName())).size);
        idle();
        ListView roots = settings.getView().findViewById(R.id.mods_settings_roots);
        assertEquals("External", text(roots.getChildAt(0), R.id.mods_settings_root_name));

        // Removing the root empties the list and releases the persisted tree permission.
        roots.getChildAt(0).findViewById(R.id.mods_settings_root_remove).performClick();
        assertEquals(0, roots.getAdapter().getCount());
        assertTrue(activity.getContentResolver().getPersistedUriPermissions().isEmpty());

        // Mods library starts an ACTION_VIEW intent for the library address.
        findText(settings.getView(), "Mods library").performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://ext.example/mods/", link.getDataString());
    }

    /**
     * Builds and resumes the activity, finds the fragment in android.R.id.content, and waits until
     * the list holds the given number of mods.
     */
    void open(int mods) {
        controller = Robolectric.buildActivity(ModsManageActivity.class).setup();
        fragment = (ModsManageFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
        await(() -> fragment.installsPresenter.adapter.getCount() == mods);
    }

    static void idle() {
        // Fifty milliseconds of virtual time, so briefly delayed posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Polls up to 200 rounds of a real 10 ms sleep plus a looper idle, about two seconds, then
     * fails if the condition still does not hold. Sleeping lets background threads work, and
     * idling delivers what they post to the main thread.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    SharedPreferences prefs() {
        // The modifications preferences that hold the enabled: and feature: keys checked above.
        return RuntimeEnvironment.getApplication().getSharedPreferences("modifications", Context.MODE_PRIVATE);
    }

    ContentPack pack(UUID id) {
        return (ContentPack) fragment.installsPresenter.adapter.getItem(position(id));
    }

    /**
     * Rows are looked up by id, since filtering and deletion shift adapter positions.
     */
    int position(UUID id) {
        for (int i = 0; i < fragment.installsPresenter.adapter.getCount(); i++) {
            if (((ContentPack) fragment.installsPresenter.adapter.getItem(i)).info.id.equals(id)) {
                return i;
            }
        }
        // Fails the test when the mod is not in the adapter.
        throw new AssertionError(id);
    }

    /** The row of the mod, bound as the list binds it. */
    View row(UUID id) {
        ListView list = fragment.installsPresenter.listView;
        // With no view to reuse, each call builds a new row, so state changed by a click must be
        // read from a new call.
        return list.getAdapter().getView(position(id), null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static CompoundButton switchOf(View root, String title) {
        // A switch is found by the title text sharing its parent.
        return ((ViewGroup) findText(root, title).getParent()).findViewById(R.id.mod_details_file_switch);
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * given one, or null.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
