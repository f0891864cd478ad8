package welnetec.nulls.mods;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads a library mod's icon into the screen's icon cache and redraws the list. A failed
 * download leaves the mod without an icon and is not tried again.
 */
public final class IconLoadTask implements Runnable {
    public final ManageModificationActivity activity;
    public final ModificationInfo modification;
    public final ModificationAdapter adapter;

    public IconLoadTask(ManageModificationActivity activity, ModificationInfo modification, ModificationAdapter adapter) {
        this.activity = activity;
        this.modification = modification;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        try (InputStream input = modification.iconUrl.openStream()) {
            Bitmap icon = BitmapFactory.decodeStream(input);
            activity.iconCache.put(modification.iconUrl, icon);
            modification.icon = icon;
        } catch (IOException e) {
            Log.w("ManageModification", "Failed to load icon " + modification.iconUrl, e);
            return;
        }
        activity.mainHandler.post(adapter::notifyDataSetChanged);
    }
}
