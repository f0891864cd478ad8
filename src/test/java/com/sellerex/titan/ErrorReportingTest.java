/*
 * Drives the started game activity through three error paths under Robolectric. The first is an
 * engine error built from plain parameters. The second is an exception reported after an uncaught
 * exception on another thread, where the user then types feedback. The third is the force-run
 * button of an ErrorDialog. Each test starts its own activity through startGame. It then reads
 * results from the last entry captured by y3_2, or from the activity that GameApp.getInstance
 * returns afterwards.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import io.sentry.p4;
import io.sentry.p6;
import io.sentry.x4;
import io.sentry.y3_2;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ui.dialogs.ErrorDialog;

import welnetec.nulls.brawlstars.R;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportingTest {

    private static com.sellerex.brawlstars.GameApp startGame() {
        Intent intent = new Intent().putExtra("nt.modifications.skip", true);
        // setup() takes the activity through create, start and resume before get() returns it, so
        // the game is running when a test begins.
        return Robolectric.buildActivity(com.sellerex.brawlstars.GameApp.class, intent).setup().get();
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, so a test fails right there if nothing
     * was captured.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void engineEventReachesSentryWithItsFields() {
        startGame();
        // The arguments are a message, a level of 4, two breadcrumb strings, a fingerprint, and a
        // user id and name. The asserts below expect level 4 to come out as x4.ERROR and the user
        // as "1234 (Player)".
        SentryTitan.addEventByParams("Out of memory", 4, new String[]{"loading", "battle"}, "oom", "1234", "Player");
        p4 event = last(y3_2.capturedEvents());
        assertEquals("Out of memory", event.q.b);
        assertSame(x4.ERROR, event.u);
        assertEquals(List.of("oom"), event.fingerprint);
        assertEquals("[1234 (Player)]", event.t.a.toString());
        assertEquals("[loading, battle]", event.breadcrumbs.toString());
    }

    @Test
    public void errorAfterACrashAsksTheUserAndSendsTheTextAsFeedback() throws Exception {
        startGame();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("engine crashed");
        });
        // Joining makes sure the uncaught exception has been thrown and handled before the second
        // start.
        crashing.start();
        crashing.join();
        startGame();
        SentryTitan.addException(new RuntimeException("after the crash"));
        p4 event = last(y3_2.capturedEvents());
        // idleFor advances virtual time by five seconds, so posts delayed up to then also run; a
        // plain idle() would run only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.crash_edit_text)).setText("It froze when the battle began");
        // After the text is typed into crash_edit_text, the neutral button is pressed, and the
        // idle after it runs whatever the click posts.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        p6 feedback = last(y3_2.capturedFeedback());
        // The feedback must carry the same a value as the event captured just before, tying the
        // typed text to that event.
        assertEquals(event.a, feedback.a);
        assertEquals("It froze when the battle began", feedback.d);
    }

    @Test
    public void errorDialogForceRunRestartsTheGame() {
        GameApp game = startGame();
        Bundle arguments = new Bundle();
        arguments.putCharSequence("text", "Start failed");
        arguments.putBoolean("allowForceRun", true);
        ErrorDialog dialog = new ErrorDialog();
        dialog.setArguments(arguments);
        dialog.show(game.getFragmentManager(), "error");
        // Runs the queued show now, so getDialog() below returns the dialog instead of null.
        game.getFragmentManager().executePendingTransactions();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Force run keeps the old activity from finishing and leaves a different GameApp instance
        // in place, which is itself not finishing.
        assertFalse(game.isFinishing());
        assertNotSame(game, GameApp.getInstance());
        assertFalse(GameApp.getInstance().isFinishing());
    }
}
