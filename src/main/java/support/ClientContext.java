package support;

import android.app.Activity;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import welnetec.nulls.brawlstars.R;

/**
 * The install screen's progress: a handler on the UI thread (primary), the progress bar
 * (attachment) and its text (extra).
 */
public final class ClientContext {
    public final Object primary;
    public final Object attachment;
    public final Object extra;

    public ClientContext(Activity activity) {
        this.primary = new Handler(activity.getMainLooper());
        this.attachment = (ProgressBar) activity.findViewById(R.id.mods_install_progress);
        this.extra = (TextView) activity.findViewById(R.id.mods_install_progress_text);
    }
}
