/*
 * Installs a mod archive off the main thread. The install screen's checkArchive checks the archive
 * and yields the pack and its file. The pack's id, metadata, size and icon become a
 * ModificationInfo kept on the activity along with that file, and extract unpacks the file into
 * mods/<id> under the app's data folder. Either outcome is reported on the UI thread through
 * showMessage, with the failure text taken from failureMessage.
 */
package welnetec.nulls.mods;

import android.content.Intent;
import android.util.Log;
import android.util.Pair;

import app.content.ContentPack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import util.IoUtils;

import welnetec.nulls.brawlstars.R;

/**
 * The older install screen's work: the archive passes the current install screen's signature
 * check, then its files go into the mods folder and the screen offers to launch the game.
 */
public final class InstallTask implements Runnable {
    public final InstallModificationActivity activity;
    public final Intent intent;
    public final int kind;

    public InstallTask(InstallModificationActivity activity, Intent intent, int kind) {
        this.activity = activity;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final InstallModificationActivity activity = this.activity;
        try {
            Pair<ContentPack, File> checked = welnetec.nulls.mods.activity.InstallModificationActivity.checkArchive(activity, intent.getData());
            ModificationInfo modification = new ModificationInfo();
            // Source 2 marks an installed mod, so the manager's rows show its enable switch rather
            // than an install button.
            modification.source = 2;
            modification.id = checked.first.info.id;
            modification.meta = checked.first.info.metadata.toJson();
            modification.size = checked.first.size;
            modification.icon = checked.first.icon;
            activity.modification = modification;
            activity.installFile = checked.second;
            extract(checked.second, new File(activity.getApplicationInfo().dataDir), modification.id.toString());
        } catch (Exception e) {
            Log.e("InstallModification", "Failed to install modification", e);
            // Any exception, from the check or from extracting, ends here, so the success message
            // is posted only when run reaches its end.
            activity.runOnUiThread(() -> activity.showMessage(false, welnetec.nulls.mods.activity.InstallModificationActivity.failureMessage(e)));
            return;
        }
        activity.runOnUiThread(() -> activity.showMessage(true, R.string.mods_install_success));
    }

    /**
     * Extracts the archive's files, less its signatures and build outputs, into a temporary
     * folder and then moves that to {@code mods/<id>}, replacing an earlier install.
     */
    public static void extract(File archive, File dataDir, String id) throws IOException {
        File temp = new File(dataDir, "temporary");
        File target = new File(new File(dataDir, "mods"), id);
        try (JarFile jar = new JarFile(archive)) {
            // Clears what an earlier, interrupted extract left in the shared temporary folder; a
            // folder that cannot be removed fails the install.
            IoUtils.deleteTree(temp);
            for (JarEntry entry : Collections.list(jar.entries())) {
                String name = entry.getName();
                // Directory entries are skipped because each file's parents are made as it is
                // written; META-INF holds the signatures and build/ the build outputs.
                if (entry.isDirectory() || name.startsWith("META-INF/") || name.startsWith("build/")) {
                    continue;
                }
                File file = new File(temp, name);
                // An entry named with ../ would resolve outside temp, and the separator suffix
                // also rejects a sibling such as temporary2; for example ../mods/x resolves to
                // dataDir/mods/x, which does not start with dataDir/temporary/.
                if (!file.getCanonicalPath().startsWith(temp.getCanonicalPath() + File.separator)) {
                    throw new IOException("entry is outside of the target directory: " + name);
                }
                IoUtils.makeDirectories(file.getParentFile());
                try (InputStream input = jar.getInputStream(entry); OutputStream output = new FileOutputStream(file)) {
                    IoUtils.copy(input, output, null);
                }
            }
            // The earlier install is removed only after every entry was written, so a failed
            // extract leaves it in place, and the finally block drops the partial copy.
            IoUtils.deleteTree(target);
            IoUtils.makeDirectories(target.getParentFile());
            if (!temp.renameTo(target)) {
                throw new IOException("could not move to the modification directory");
            }
        } finally {
            IoUtils.tryDeleteTree(temp);
        }
    }
}
