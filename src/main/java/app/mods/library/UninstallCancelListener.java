/*
 * Undoes the disabling done when the uninstall dialog opened, if that dialog is cancelled.
 */
package app.mods.library;

import android.content.DialogInterface;
import android.widget.Button;

import app.content.ContentPack;

public final class UninstallCancelListener implements DialogInterface.OnCancelListener {
    public final ContentPack mod;
    public final Button button;

    public UninstallCancelListener(ContentPack mod, Button button) {
        this.mod = mod;
        this.button = button;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Both the entry flag and the button are restored, so later rebinds also show the button
        // enabled.
        mod.actionEnabled = true;
        button.setEnabled(true);
    }
}
