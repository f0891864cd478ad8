package tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ScrollView;

import app.mods2.ModInfo;
import app.mods2.ModListLoader;

import app.tasks.CompletionCallback;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Objects;

import mods.ui.RemoteLibraryPage;

/**
 * Runnable that performs one of several small jobs, selected by kind, on owner and payload.
 */
public final class OwnerPayloadTask implements Runnable {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public OwnerPayloadTask(Object owner, Object payload, int kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                // Follows the newest line of the mods popup log.
                ScrollView scroll = (ScrollView) payload;
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
                return;
            case 7: {
                // Loads a library row's icon into the row and the index loader's cache; a failed
                // load throws, so the list is not redrawn for it.
                ModInfo mod = (ModInfo) payload;
                try (InputStream in = mod.iconUrl.openStream()) {
                    Bitmap icon = Objects.requireNonNull(BitmapFactory.decodeStream(in));
                    ((ModListLoader) ((RemoteLibraryPage) owner).source).iconCache.put(mod.iconUrl, icon);
                    mod.icon = icon;
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return;
            }
            case 5: {
                // Fetches the push token into the waiting task.
                CompletionCallback callback = (CompletionCallback) payload;
                try {
                    callback.setResult(((FirebaseMessaging) owner).blockingGetToken());
                } catch (Exception e) {
                    callback.setException(e);
                }
                return;
            }
            default:
        }
    }
}
