/*
 * Packs the engine's dialog ID, texts and buttons into a NativeDialogManager's arguments. If no
 * dialog is visible, it shows the new one under the tag NativeDialog and records it as current.
 * Otherwise it appends it to deferredDialogs, which keeps the engine's order.
 */
package app.web;

import android.os.Bundle;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.NativeDialogManager;

/**
 * Shows the engine's dialog, or queues it while another one is showing.
 */
public final class NativeDialogRunnable implements Runnable {
    public final String title;
    public final String button;
    public final String button2;
    public final String button3;
    public final String message;
    public final int id;
    public final GameApp activity;

    public NativeDialogRunnable(String title, String button, String button2, String button3, String message, int id, GameApp activity) {
        this.title = title;
        this.button = button;
        this.button2 = button2;
        this.button3 = button3;
        this.message = message;
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The values travel as fragment arguments in a Bundle, which the framework restores when
        // it recreates the fragment.
        Bundle arguments = new Bundle();
        arguments.putInt("id", this.id);
        arguments.putString("title", this.title);
        arguments.putString("button", this.button);
        arguments.putString("button2", this.button2);
        arguments.putString("button3", this.button3);
        arguments.putString("message", this.message);
        NativeDialogManager dialog = new NativeDialogManager();
        dialog.setArguments(arguments);
        // The next one is shown when the current dialog ends.
        if (NativeDialogManager.isDialogVisible()) {
            // A queued dialog is neither shown nor recorded as current here.
            NativeDialogManager.deferredDialogs.add(dialog);
            return;
        }
        dialog.show(this.activity.getFragmentManager(), "NativeDialog");
        NativeDialogManager.current = dialog;
    }
}
