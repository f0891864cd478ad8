package xyz.welnetec.settings;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import welnetec.nulls.brawlstars.R;

import app.ui.SpaceTask;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.CacheSizeCalculator;
import app.ui.handlers.ClearDataClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTManageSpaceActivity extends Activity {
    public final ArrayList items = new ArrayList();
    public static final int defaultValue = 0;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.manage_space);
        // Binds each button once, with one size calculator per button in this order.
        if (this.items.isEmpty()) {

            ApplicationInfo applicationInfo = this.getApplicationInfo();
            this.bindSpaceButton(R.id.button_space_wildcat, new File(this.getFilesDir(), "wildcat"));
            this.bindSpaceButton(R.id.button_space_patch, new File(applicationInfo.dataDir, "update"));
            this.bindSpaceButton(R.id.button_space_mods, new File(applicationInfo.dataDir, "mods"));
            this.bindSpaceButton(R.id.button_space_cache, this.getCacheDir());
            // A null path stands for all app data.
            this.bindSpaceButton(R.id.button_space_everything, null);
            String modsActivityClass = this.getString(R.string.mods_activity_class);
            if (!modsActivityClass.isEmpty()) {
                // The mods section is shown only when a mods activity class is configured.
                this.findViewById(R.id.layout_space_mods).setVisibility(View.VISIBLE);
                this.findViewById(R.id.button_space_mods_manage).setOnClickListener(new ActionClickListener(this, modsActivityClass, 0));
            }

        }
    }

    // Deletes a file or a whole directory tree; stops at the first entry that cannot be deleted
    public static boolean deleteRecursively(File file) {
        // A null or missing file counts as deleted.
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                // If the listing fails, children are skipped and deleting the directory itself
                // fails while it still holds entries.
                if (children != null) {
                    for (File child : children) {
                        if (!deleteRecursively(child)) {
                            return false;
                        }
                    }
                }
            }

            return file.delete();
        } else {
            return true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sizes are recalculated on every resume, so they reflect data cleared elsewhere; the
        // single thread runs them one after another.
        for (CacheSizeCalculator calculator : (ArrayList<CacheSizeCalculator>) this.items) {
            Objects.requireNonNull(calculator);
            SpaceTask task = new SpaceTask(3, calculator);
            this.executor.submit(task);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The worker thread ends once the queued sizes are calculated.
        this.executor.shutdown();
    }

    public final void bindSpaceButton(int btnId, File path) {
        Button button = this.findViewById(btnId);
        CacheSizeCalculator calculator = new CacheSizeCalculator(button, path);
        this.items.add(calculator);
        button.setOnClickListener(new ClearDataClickListener(this, path, button, calculator));
    }
}
