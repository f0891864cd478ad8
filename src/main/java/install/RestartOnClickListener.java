package install;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Click handler for the install screens; always finishes the activity, and first relaunches the app
 * when restart is true.
 */
public final class RestartOnClickListener implements View.OnClickListener {

    public final Activity activity;
    public final boolean restart;

    public RestartOnClickListener(Activity activity, boolean restart) {
        this.activity = activity;
        this.restart = restart;
    }

    @Override
    public final void onClick(View v) {
        if (restart) {
            // Assumes the package has a launcher activity; a null intent here would throw before
            // finish is reached.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            intent.setAction(Intent.ACTION_MAIN);
            // CLEAR_TASK with NEW_TASK drops the existing task so the relaunch starts from a fresh
            // root.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }

        activity.finish();
    }
}
