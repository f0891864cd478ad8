package welnetec.nulls.mods;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import welnetec.nulls.mods.activity.InstallModificationActivity;

/**
 * Installs a mod of the index the way the Library tab does: the install screen, with its
 * signature check, gets the archive's address.
 */
public final class ApplyModificationTask implements Runnable {
    public final Activity activity;
    public final ModificationInfo modification;

    public ApplyModificationTask(Activity activity, ModificationInfo modification) {
        this.activity = activity;
        this.modification = modification;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, InstallModificationActivity.class);
        intent.setData(Uri.parse(modification.downloadUrl));
        activity.startActivity(intent);
    }
}
