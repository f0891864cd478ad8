/*
 * Clears either the given cache directory or all application data on click. With a directory, it
 * disables the button and submits a background job that gets the directory and the size
 * calculator. Without a directory, it asks the system to wipe the app's user data and finishes the
 * activity if the request is accepted.
 */
package app.ui.handlers;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import java.io.File;

import jobs.Job;

import xyz.welnetec.settings.NTManageSpaceActivity;

/**
 * Clear data listener.
 */
public final class ClearDataClickListener implements View.OnClickListener {

    public final File cacheDir;
    public final CacheSizeCalculator sizeCalculator;
    public final Button clearButton;
    public final NTManageSpaceActivity activity;

    /**
     * Constructor.
     *
     * @param activity Caller.
     * @param cacheDir Cache dir.
     */
    public ClearDataClickListener(NTManageSpaceActivity activity, File cacheDir, Button clearButton, CacheSizeCalculator sizeCalculator) {
        this.activity = activity;
        this.cacheDir = cacheDir;
        this.clearButton = clearButton;
        this.sizeCalculator = sizeCalculator;
    }

    /**
     * Processes click.
     *
     * @param v View.
     */
    @Override
    public final void onClick(View v) {
        if (cacheDir != null) {
            // Disabled before the job is submitted, so repeated clicks cannot start parallel
            // clearing jobs.
            clearButton.setEnabled(false);
            activity.executor.submit(new Job(cacheDir, sizeCalculator, 8));
        } else if (((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData())
            activity.finish();
    }
}
