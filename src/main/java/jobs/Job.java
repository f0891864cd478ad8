package jobs;

import app.ui.handlers.CacheSizeCalculator;

import java.io.File;

import xyz.welnetec.settings.NTManageSpaceActivity;

/**
 * Runnable that performs one job, selected by kind. 8: empties a folder of the manage space screen,
 * then shows its new size on its button.
 */
public final class Job implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public Job(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                File[] children = ((File) target).listFiles();
                // The folder itself stays; a child that cannot be deleted keeps its size on the button.
                if (children != null) {
                    for (File child : children) {
                        NTManageSpaceActivity.deleteRecursively(child);
                    }
                }
                // The size is posted to the button, which is enabled again while anything is left.
                ((CacheSizeCalculator) payload).calculateSize();
        }
    }
}
