/*
 * Runs the mod install screen on jar archives built on the fly. A file URI starts the check task.
 * The tests then either read the message it shows, or swap in an archive that passes the check and
 * click the install action to test extraction, the progress text, the Launch button, and the
 * refusal of an entry outside the mod folder.
 */
package welnetec.nulls.mods.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import app.content.ContentPack;
import app.ui.handlers.ActionClickListener;

import install.ExecutorHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import mods.ModificationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welnetec.nulls.brawlstars.R;

@RunWith(RobolectricTestRunner.class)
public class InstallModificationActivityTest {
    /**
     * Every archive's manifest names this id as its Modification-Id.
     */
    private static final String ID = "6f1c2a52-4b0e-4c6e-9a53-0d2f3c1e7b10";

    @Test
    public void checkedModIsExtractedIntoTheModsFolderAndOffersTheRelaunch() throws Exception {
        // The check runs on an archive without signatures; the fields set next stand in for an
        // archive that passed it.
        InstallModificationActivity activity = open(archive("{\"@spec\":0}"));
        // Behind the signature check: the install step gets an archive that passed it.
        ModificationInfo info = new ModificationInfo();
        info.id = UUID.fromString(ID);
        activity.modification = new ContentPack(info);
        activity.modificationFile = archive("{\"@spec\":0}", "assets/a.txt", "hello");
        // The test expects this click, with action 1, to run the install step on the executor.
        new ActionClickListener(activity, new Button(activity), 1).onClick(null);
        TextView progress = activity.findViewById(R.id.mods_install_progress_text);
        // Blocks until an empty task queued on the same executor has run.
        ExecutorHolder.executor.submit(() -> { }).get();
        // Runs main-looper tasks one at a time until the progress text is first set, so the first
        // update is read before later ones overwrite it.
        while (progress.length() == 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(progress.getText().toString().startsWith("Copying files 0 B / "));
        // Idling runs the remaining posted updates, including the one that ends the install.
        shadowOf(Looper.getMainLooper()).idle();

        File mod = new File(activity.modsDir, ID);
        assertEquals("hello", Files.readString(new File(mod, "assets/a.txt").toPath()));
        // The jar's META-INF folder, which holds the manifest, is not copied into the mod folder.
        assertFalse(new File(mod, "META-INF").exists());
        Button launch = activity.findViewById(R.id.mods_cancel_button);
        // Once the install finishes, the cancel button reads Launch.
        assertEquals("Launch", launch.getText().toString());
        launch.performClick();
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        // Launch starts the game's launcher activity and finishes the install screen.
        assertEquals("com.sellerex.brawlstars.GameApp", relaunch.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unsignedEntriesAreRefused() throws Exception {
        // With @spec 1, the unsigned test archive is refused with the unsigned message.
        assertEquals(R.string.mods_install_unsigned, messageOf(open(archive("{\"@spec\":1}"))));
    }

    @Test
    public void archivesWithoutContentOrWithEntriesOutsideTheFolderAreNotInstalled() throws Exception {
        // With no content.json, the check fails and sets no modification.
        InstallModificationActivity activity = open(archive(null));
        assertEquals(R.string.mods_install_failed, messageOf(activity));
        assertNull(activity.modification);

        // Behind the signature check: the install step gets an archive that passed it.
        ModificationInfo info = new ModificationInfo();
        // A random id keeps this mod folder apart from the one made in the first test.
        info.id = UUID.randomUUID();
        activity.modification = new ContentPack(info);
        // An entry path that climbs out of the mod folder.
        activity.modificationFile = archive("{\"@spec\":0}", "../escaped.txt", "x");
        new ActionClickListener(activity, new Button(activity), 1).onClick(null);
        settle();
        // Neither the escaped file nor a partial mod folder may remain.
        assertFalse(new File(activity.modsDir.getParentFile(), "escaped.txt").exists());
        assertFalse(new File(activity.modsDir, info.id.toString()).exists());
        assertEquals(R.string.mods_install_failed, messageOf(activity));
    }

    private static InstallModificationActivity open(File archive) throws Exception {
        InstallModificationActivity activity = Robolectric.buildActivity(InstallModificationActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(archive))).setup().get();
        // Waits for the check task started by the intent.
        activity.installTask.get();
        return activity;
    }

    private static void settle() throws Exception {
        ExecutorHolder.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int messageOf(InstallModificationActivity activity) {
        // Idles first, so a message posted from the worker is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) activity.findViewById(R.id.mods_install_message)).getText().toString();
        // Maps the shown text back to its string resource, or returns 0 when none matches.
        for (int id : new int[] {R.string.mods_install_unsigned, R.string.mods_install_unsupported_spec, R.string.mods_install_failed}) {
            if (activity.getString(id).equals(shown)) {
                return id;
            }
        }
        return 0;
    }

    /** A mod archive with a manifest naming the mod, content.json (unless null) and name/text pairs. */
    private static File archive(String content, String... files) throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().putValue("Modification-Id", ID);
        // Created in the app's cache folder, so the file URI points inside the app.
        File file = File.createTempFile("mod", ".jar", RuntimeEnvironment.getApplication().getCacheDir());
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file), manifest)) {
            if (content != null) {
                out.putNextEntry(new JarEntry("content.json"));
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            // files alternates entry name and text, so its length must be even.
            for (int i = 0; i < files.length; i += 2) {
                out.putNextEntry(new JarEntry(files[i]));
                out.write(files[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }
}
