/*
 * Robolectric tests of the game's start against the example folder. setUp copies its data tree
 * into the app's data directory, serves its serve folder through the test host server, and resets
 * the engine calls, WildCat and the mods settings. start builds the game activity and waits for
 * the mod loader. The tests then check the mods log popup, the engine start status and its error
 * dialog, how game file paths lead to mod files and patched tables, and the handlers the engine
 * calls.
 */
package com.sellerex.brawlstars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.mods.PopupHolder;
import app.push.ProxyPreferences;

import engine.Engine;
import engine.ShadowWildCat;

import io.sentry.y3_2;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import modloader.ModificationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import modstate.ModificationSettings;

import welnetec.nulls.mods.loader.ModificationLoader;

import xyz.welnetec.WildCat;

/** The game start with the example of src/test/resources/examples/start: two mods, one enabled. */
@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    static final Path EXAMPLE = Path.of("src/test/resources/examples/start");
    /**
     * The folder of the one enabled mod, relative to the data directory.
     */
    static final String ENABLED = "mods/1b9d6bcd-bbfd-4b2d-9b5d-ab8dfbbd4bed";

    String dataDir;

    @Before
    public void setUp() throws Exception {
        // Static state lasts across tests in one run, so each test starts with no engine calls, no
        // WildCat, no mods settings and an engine that answers ok.
        Engine.calls.clear();
        WildCat.instance = null;
        ModificationSettings.instance = null;
        ShadowWildCat.result = "{\"ok\": true}";
        dataDir = RuntimeEnvironment.getApplication().getApplicationInfo().dataDir;
        try (Stream<Path> paths = Files.walk(EXAMPLE.resolve("data"))) {
            for (Path source : paths.collect(Collectors.toList())) {
                // Each path is mapped to the same relative place under the data directory;
                // Files.walk lists a directory before its contents, so a file's parent exists by
                // the time it is copied.
                Path target = Path.of(dataDir, EXAMPLE.resolve("data").relativize(source).toString());
                if (Files.isDirectory(source)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        server.Hosts.serve(EXAMPLE.resolve("serve"));
    }

    /** Starts the game and waits for its mods to load. */
    ActivityController<GameApp> start(Intent intent) {
        ActivityController<GameApp> controller = Robolectric.buildActivity(GameApp.class, intent).setup();
        // The returned path is unused: the call makes the test wait until the mods are loaded, and
        // the idle then runs what the loader posted.
        ModificationLoader.getFilePath(dataDir + "/update/");
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void startShowsTheModsLinesAndToastsAndStartsTheEngine() {
        ActivityController<GameApp> controller = start(null);
        PopupHolder popup = (PopupHolder) ((ModificationManager) ModificationLoader.instance).popupRef.get();
        String lines = popup.logView.getText().toString();
        assertTrue(popup.popup.isShowing());
        // The popup log lists the old folder as skipped and the enabled mod as found; the disabled
        // Night Theme mod does not appear.
        assertTrue(lines, lines.contains("Skipping folder (not a modification): root:" + dataDir + "/mods/old"));
        assertTrue(lines, lines.contains("Found modification (title: Faster Nova, id: 1b9d6bcd-bbfd-4b2d-9b5d-ab8dfbbd4bed)"));
        assertFalse(lines, lines.contains("Night Theme"));
        assertEquals(6, ShadowToast.shownToastCount());
        assertEquals(1, Engine.callsOf("WildCat.start").size());
        // Status 1 is a successful start, which WildCat.statusOf gives for an ok result.
        assertEquals(1, WildCat.instance.status);
        assertTrue(WildCat.handlers.keySet().containsAll(List.of("getHostnamePreference", "setLicense")));

        GameApp first = controller.get();
        // With a restart requested, a pause and resume replace the activity and clear the flag.
        com.sellerex.brawlstars.RestartFlag.requested = true;
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, controller.get());
        assertFalse(com.sellerex.brawlstars.RestartFlag.requested);
    }

    @Test
    public void skipExtraLoadsNoMods() {
        start(new Intent().putExtra("nt.modifications.skip", true));
        assertNull(ModificationLoader.instance);
        // With no loader, a game path comes back unchanged.
        assertEquals(dataDir + "/update/sc/loading.sc", ModificationLoader.getFilePath(dataDir + "/update/sc/loading.sc"));
    }

    @Test
    public void failedEngineStartShowsItsStatus() {
        ShadowWildCat.result = "{\"ok\": false}";
        GameApp app = start(null).get();
        // An ok of false gives status 8, which the dialog text names LoadingIsNotOk.
        assertEquals(8, WildCat.instance.status);
        DialogFragment dialog = (DialogFragment) app.getFragmentManager().findFragmentByTag("WildCat");
        assertEquals("The game could not be started (LoadingIsNotOk).", dialog.getArguments().getCharSequence("text").toString());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void gameFilePathsLeadToTheModsFilesAndPatchedTables() throws Exception {
        start(null);
        String update = dataDir + "/update/";
        // A file the enabled mod has is read from its folder, and a csv table is patched into a
        // copy under the cache's secret folder with the expected rows; a file no mod has and a
        // path outside update/ stay as they are.
        assertEquals(dataDir + "/" + ENABLED + "/sc/loading.sc", ModificationLoader.getFilePath(update + "sc/loading.sc"));
        String table = ModificationLoader.getFilePath(update + "csv_logic/characters.csv");
        assertTrue(table, table.startsWith(RuntimeEnvironment.getApplication().getCacheDir() + "/secret/characters_"));
        assertEquals("\"Name\",\"Speed\"\n\"String\",\"int\"\n\"Nova\",\"800\"\n\"Colt\",720\n", Files.readString(Path.of(table)));
        assertEquals(update + "sc/other.sc", ModificationLoader.getFilePath(update + "sc/other.sc"));
        assertEquals("/system/fonts/Roboto.ttf", ModificationLoader.getFilePath("/system/fonts/Roboto.ttf"));
    }

    @Test
    public void handlersAnswerTheEnginesRequests() throws Exception {
        GameApp app = start(null).get();
        // The host answer follows the proxy preferences: the fallback host before any choice, the
        // primary host once index 0 is selected.
        assertEquals("{\"preferredHostname\":\"fallback.example\",\"preferredPort\":9339}", WildCat.call("getHostnamePreference", "{}"));
        new ProxyPreferences(app).setSelectedIndex(0);
        assertEquals("{\"preferredHostname\":\"primary.example\",\"preferredPort\":9339}", WildCat.call("getHostnamePreference", "{}"));

        SharedPreferences prefs = app.getSharedPreferences("modifications", 0);
        // allowUnsignedMods true stores 59 under settings:development, and false removes the key.
        WildCat.call("setLicense", "{\"clientData\": {\"allowUnsignedMods\": true}}");
        assertEquals(59, prefs.getInt("settings:development", 0));
        WildCat.call("setLicense", "{\"clientData\": {\"allowUnsignedMods\": false}}");
        assertFalse(prefs.contains("settings:development"));
    }

    @Test
    public void failedHostsCheckFallsBackToTheFirstHostAndIsReported() throws Exception {
        // Serving the data folder in place of serve makes the hosts check fail, so the first host
        // is used and one event with the updateHostnameAutomatically fingerprint is captured.
        server.Hosts.serve(EXAMPLE.resolve("data"));
        start(null);
        int reported = y3_2.capturedEvents().size();
        assertEquals("{\"preferredHostname\":\"primary.example\",\"preferredPort\":9339}", WildCat.call("getHostnamePreference", "{}"));
        assertEquals(reported + 1, y3_2.capturedEvents().size());
        assertEquals(List.of("updateHostnameAutomatically"), y3_2.capturedEvents().get(reported).fingerprint);
    }
}
