/*
 * Shows dialogs requested by native code one at a time, reports each choice back to the game
 * activity, and opens the system share sheet. ShowDialog hands out an id and posts a runnable to
 * the UI thread. The static current field holds the visible dialog, and deferredDialogs queues the
 * waiting ones. onDialogResult runs once per dialog. It clears current, promotes the next queued
 * dialog and forwards the id and button to GameApp. nativeDialogDismissAll and
 * restoreDeferredDialogs manage the same shared state from outside.
 */
package com.sellerex.titan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.web.DialogClickListener;
import app.web.NativeDialogRunnable;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

public class NativeDialogManager extends DialogFragment {
    /**
     * Null whenever no dialog is on screen. isDialogVisible and the promotion logic depend on
     * this.
     */
    public static NativeDialogManager current;
    public static final LinkedList<NativeDialogManager> deferredDialogs = new LinkedList<>();
    /**
     * incrementAndGet hands out ids from 1001 upward. The atomic counter keeps ids unique when
     * several threads request dialogs.
     */
    public static final AtomicInteger nextId = new AtomicInteger(1000);
    public boolean dismissed;
    public int dialogId = -1;

    public static int ShowDialog(String title, String button, String button2, String button3, String message) {
        // The id is returned before the dialog is shown, so the caller can match the later result
        // to this request.
        int id = nextId.incrementAndGet();
        final GameApp instance = GameApp.getInstance();
        instance.runOnUiThread(new NativeDialogRunnable(title, button, button2, button3, message, id, instance));
        return id;
    }

    public static void ShowPostDialog(String text, String chooserTitle) {
        Context instance = GameApp.getInstance();
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            instance.startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (ActivityNotFoundException e) {
            // With no app able to share, the exception is reported and swallowed, so the caller
            // never sees it.
            GameApp.debuggerException(e);
        }
    }

    public static void ShowPostURLDialog(String subject, String chooserTitle, String text) {
        Context instance = GameApp.getInstance();
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            instance.startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (ActivityNotFoundException e) {
            GameApp.debuggerException(e);
        }
    }

    // Sharing files is not supported.
    public static void ShowShareFilesDialog(String title, String[] files) {
    }

    public static boolean isDialogVisible() {
        return current != null;
    }

    public static void nativeDialogDismissAll() {
        // The queue is emptied first, and dismissed is set before dismissing. As a result the
        // later onDismiss → onDialogResult returns early: nothing is promoted and no result is
        // reported for this dialog.
        deferredDialogs.clear();
        NativeDialogManager dialog = current;
        current = null;
        if (dialog != null) {
            dialog.dismissed = true;
            // The state-loss variant still works after the activity has saved its state.
            dialog.dismissAllowingStateLoss();
        }
    }

    public static void restoreDeferredDialogs() {
        // Shows the oldest queued dialog only when nothing is on screen. Calling it again while a
        // dialog is visible does nothing.
        if (!isDialogVisible()) {
            if (!deferredDialogs.isEmpty()) {
                NativeDialogManager first = deferredDialogs.removeFirst();
                first.show(GameApp.getInstance().getFragmentManager(), "NativeDialog");
                current = first;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Bundle arguments = getArguments();
        DialogClickListener dialogClickListener = new DialogClickListener(this, 0);
        // The dialog id comes from the fragment arguments, so those arguments must have been set
        // before the dialog is created.
        this.dialogId = arguments.getInt("id");
        String title = arguments.getString("title");
        String button = arguments.getString("button");
        String button2 = arguments.getString("button2");
        String button3 = arguments.getString("button3");
        String message = arguments.getString("message");
        // The neutral button is always added. The positive and negative buttons appear only when
        // their labels are non-empty, and a null label would throw here.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Dialog).setTitle(title).setMessage(message).setNeutralButton(button, dialogClickListener);
        if (!button2.isEmpty()) {
            builder.setPositiveButton(button2, dialogClickListener);
        }
        if (!button3.isEmpty()) {
            builder.setNegativeButton(button3, dialogClickListener);
        }
        return builder.create();
    }

    @Override // android.app.DialogFragment, android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        GameApp gameApp = (GameApp) getActivity();
        if (gameApp != null) {
            gameApp.onDialogDismissed();
        }
        // A dismiss always reports button 0. If a button click already reported a result, the
        // dismissed guard turns this into a no-op, so each dialog reports exactly once.
        onDialogResult(this.dialogId, 0);
    }

    public final void onDialogResult(int id, int which) {
        final GameApp instance = GameApp.getInstance();
        // Guards against a second report, from a click followed by its dismiss or from a forced
        // dismissAll.
        if (this.dismissed) {
            return;
        }
        this.dismissed = true;
        if (current == this) {
            current = null;
        }
        if (!deferredDialogs.isEmpty()) {
            // The next dialog is removed from the queue only after show succeeds. If show throws
            // IllegalStateException, for example after the state is saved, the dialog stays queued
            // for restoreDeferredDialogs.
            try {
                NativeDialogManager nativeDialogManager = deferredDialogs.getFirst();
                nativeDialogManager.show(instance.getFragmentManager(), "NativeDialog");
                current = nativeDialogManager;
                deferredDialogs.removeFirst();
            } catch (IllegalStateException e) {
            }
        }
        // The result is forwarded even when promoting the next dialog failed.
        instance.dialogDismissedWrapper(id, which);
    }

    @Override // android.app.Fragment
    public void onResume() {
        super.onResume();
        // A dialog marked dismissed while the fragment was not resumed is actually closed once it
        // resumes.
        if (this.dismissed && isVisible()) {
            dismiss();
        }
    }
}
