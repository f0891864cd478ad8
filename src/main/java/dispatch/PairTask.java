package dispatch;

import java.io.File;

import welnetec.nulls.brawlstars.R;
import welnetec.nulls.mods.activity.InstallModificationActivity;

/**
 * Runnable that performs one of several small jobs, selected by kind, on first and second.
 * 11: shows the install result: with the mod's folder it offers to launch, without it the
 * failure.
 */
public final class PairTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public PairTask(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                InstallModificationActivity activity = (InstallModificationActivity) first;
                File path = (File) second;
                if (path != null) {
                    activity.showMessage(R.string.mods_install_success, true);
                } else {
                    activity.showMessage(R.string.mods_install_failed, false);
                }
        }
    }
}
