/*
 * Tests the storage settings screen, which shows the size of four folders on buttons and clears
 * one folder per click. The test writes zero-filled files of known size into files/wildcat,
 * dataDir/update, dataDir/mods and the cache folder, builds the activity, and settles it before
 * each check so the sizes worked out on the activity's executor reach the buttons. It also checks
 * that the manage button opens the mods screen.
 */
package xyz.welnetec.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welnetec.nulls.brawlstars.R;

@RunWith(RobolectricTestRunner.class)
public class NTManageSpaceActivityTest {

    @Test
    public void showsEachSizeClearsOneFolderAndOpensTheModsManager() throws Exception {
        File data = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir);
        write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "wildcat/engine.bin"), 5000);
        write(new File(data, "update/patch.bin"), 100);
        write(new File(data, "mods/a/content.json"), 200);
        write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp.bin"), 300);
        NTManageSpaceActivity activity = Robolectric.buildActivity(NTManageSpaceActivity.class).setup().get();
        settle(activity);
        // 5000 bytes shows as "4 KB": 5000 / 1024 is about 4.88, shown rounded down, while 100
        // bytes stays in bytes.
        assertEquals("Clear engine data (4 KB)", text(activity, R.id.button_space_wildcat));
        assertEquals("Clear game updates (100 B)", text(activity, R.id.button_space_patch));
        assertEquals("Clear mods (200 B)", text(activity, R.id.button_space_mods));

        activity.findViewById(R.id.button_space_mods).performClick();
        settle(activity);
        // Clearing the mods folder empties it but keeps the folder, so list() is not null, and a
        // size of 0 B disables the button.
        assertEquals("Clear mods (0 B)", text(activity, R.id.button_space_mods));
        assertFalse(activity.findViewById(R.id.button_space_mods).isEnabled());
        assertEquals(0, new File(data, "mods").list().length);
        // Only the clicked folder is cleared; the cache still shows its 300 bytes.
        assertEquals("Clear cache (300 B)", text(activity, R.id.button_space_cache));

        activity.findViewById(R.id.button_space_mods_manage).performClick();
        // The manage button starts the activity whose class name comes from the
        // mods_activity_class string.
        assertEquals(activity.getString(R.string.mods_activity_class),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
    }

    private static void settle(NTManageSpaceActivity activity) throws Exception {
        // Waits on an empty task; if the executor runs its tasks in order one at a time, the
        // earlier size work is done, and idling then delivers its UI updates.
        activity.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(NTManageSpaceActivity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }
}
