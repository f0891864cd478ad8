/*
 * Handles a dialog button press by switching on a kind code fixed at construction, and reads the
 * target and extra objects differently for each kind. Kind 0 opens a profile link from a profile
 * dialog. Kind 1 asks the mod list callbacks to remove a pack. Any other kind re-enables a pack's
 * action and its button. The objects are cast without checks, so whoever creates the listener must
 * pair each kind with the matching types.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Button;

import app.content.ContentPack;
import app.mods.library.ModListCallbacks;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final Object extra;
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        // Kind 0 expects a PublicProfileDialog and a URL string, kind 1 a ModListCallbacks and a
        // ContentPack, and any other value a ContentPack and a Button; a mismatch throws
        // ClassCastException.
        switch (kind) {
            case 0:
                PublicProfileDialog publicProfileDialog = (PublicProfileDialog) target;
                String url = (String) extra;
                publicProfileDialog.getClass();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setComponent(url != null && url.startsWith("https://t.me/") ? new ComponentName("org.telegram.messenger", "org.telegram.ui.LaunchActivity") : null);
                try {
                    publicProfileDialog.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Only a pinned attempt is retried, with the component cleared so any
                    // installed viewer may take the link; a failed unpinned attempt is dropped
                    // without a log line.
                    if (intent.getComponent() != null) {
                        Log.i("scid_sdk (profile)", "Component-present attempt failed: " + url + " with " + intent.getComponent());
                        intent.setComponent(null);
                        try {
                            publicProfileDialog.startActivity(intent);
                        } catch (ActivityNotFoundException e2) {
                            Log.e("scid_sdk (profile)", "Could not open activity for URL: " + url);
                        }
                    }
                }
                // The dialog is cancelled whether or not an activity was started.
                dialogInterface.cancel();
                return;
            case 1:
                ((ModListCallbacks) target).removeMod((ContentPack) extra);
                return;
            default:
                ((ContentPack) target).actionEnabled = true;
                ((Button) extra).setEnabled(true);
                return;
        }
    }
}
