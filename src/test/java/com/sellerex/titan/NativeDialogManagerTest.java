/*
 * Checks how NativeDialogManager.ShowDialog queues dialogs. One dialog shows at a time and later
 * ones wait in deferredDialogs. Each button press reaches Engine as a dialogDismissedWrapper call
 * with the dialog's id and a button code. The second test stops the activity while a dialog is
 * showing, then checks that restoreDeferredDialogs shows the waiting dialog only once after
 * resume. Both tests rely on TitanWebViewTest.idle to drain the main looper and the game thread.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import engine.Engine;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NativeDialogManagerTest {

    @Test
    public void pressedButtonReachesTheEngineAndTheSecondDialogWaitsForTheFirst() throws Exception {
        // Engine.calls is static and survives between tests, so it is cleared before calls are
        // counted.
        Engine.calls.clear();
        GameApp app = TitanWebViewTest.start();
        // ShowDialog takes a title, three button labels and a message, and returns an id. The
        // asserts below show the last label going on the negative button.
        int update = NativeDialogManager.ShowDialog("Update", "Later", "Now", "Never", "A new version is out");
        int notice = NativeDialogManager.ShowDialog("Notice", "OK", "", "", "Maintenance at noon");
        TitanWebViewTest.idle(app);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", shadowOf(first).getTitle().toString());
        assertEquals("A new version is out", shadowOf(first).getMessage().toString());
        assertEquals("Never", first.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // While the first dialog is showing, the second one waits, so exactly one entry is
        // deferred.
        assertEquals(1, NativeDialogManager.deferredDialogs.size());

        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TitanWebViewTest.idle(app);
        assertFalse(first.isShowing());
        // The engine gets the id ShowDialog returned plus 1 for the positive button; if update
        // were 3 the recorded call would read "[3, 1]".
        assertEquals(List.of("[" + update + ", 1]"), Engine.callsOf("dialogDismissedWrapper"));
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(second.isShowing());
        assertEquals("Notice", shadowOf(second).getTitle().toString());

        second.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TitanWebViewTest.idle(app);
        // The neutral button reports 0 and is the second recorded call; after it nothing is
        // visible.
        assertEquals("[" + notice + ", 0]", Engine.callsOf("dialogDismissedWrapper").get(1));
        assertFalse(NativeDialogManager.isDialogVisible());
    }

    @Test
    public void dialogsDeferredWhileTheGameIsStoppedAreRestoredOnce() throws Exception {
        ActivityController<com.sellerex.brawlstars.GameApp> controller = Robolectric.buildActivity(com.sellerex.brawlstars.GameApp.class).setup();
        GameApp app = controller.get();
        NativeDialogManager.ShowDialog("Update", "OK", "", "", "A new version is out");
        NativeDialogManager.ShowDialog("Notice", "OK", "", "", "Maintenance at noon");
        TitanWebViewTest.idle(app);
        // The dialog is pressed only after the activity is stopped, which is the state this test
        // is about.
        controller.pause().saveInstanceState(new Bundle()).stop();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TitanWebViewTest.idle(app);
        assertFalse(NativeDialogManager.isDialogVisible());

        controller.start().resume();
        // Called after resume, restoring must show the waiting dialog exactly once; afterwards
        // deferredDialogs must be empty.
        NativeDialogManager.restoreDeferredDialogs();
        TitanWebViewTest.idle(app);
        AlertDialog restored = ShadowAlertDialog.getLatestAlertDialog();
        // Update was dismissed while the activity was stopped, so the dialog restored is Notice.
        assertEquals("Notice", shadowOf(restored).getTitle().toString());
        restored.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TitanWebViewTest.idle(app);
        assertFalse(NativeDialogManager.isDialogVisible());
        assertTrue(NativeDialogManager.deferredDialogs.isEmpty());
    }
}
