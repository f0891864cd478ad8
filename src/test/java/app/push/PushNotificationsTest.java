/*
 * Robolectric tests of the game's push notification start. The game activity is built with mods
 * skipped, PushMessageService asks for the notification permission, and the answer decides what
 * reaches the engine's setPushNotificationValues. answerPermission drives the request and the
 * reply, and pushValues waits for the engine call that the token lookup posts from other threads.
 */
package app.push;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sellerex.brawlstars.GameApp;
import com.sellerex.titan.PushMessageService;

import engine.Engine;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    /** Starts the game, lets the engine ask for a token and answers the permission request. */
    private static GameApp answerPermission(int result) {
        // The manifest's FirebaseInitProvider does this at process start; Robolectric runs no providers.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // The skip extra keeps mods from loading, so only the push path runs; Engine.calls is
        // cleared after setup so calls made during start do not count.
        GameApp game = Robolectric.buildActivity(GameApp.class, new Intent().putExtra("nt.modifications.skip", true)).setup().get();
        Engine.calls.clear();
        PushMessageService.requestToken();
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertArrayEquals(new String[]{POST_NOTIFICATIONS}, request.requestedPermissions);
        assertTrue(PushMessageService.hasPermissionBeenRequested());
        // Robolectric shows no dialog, so the reply is delivered by calling the activity's
        // callback with the recorded request.
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        return game;
    }

    /** The values the engine got, once one has arrived (the token comes from other threads). */
    private static List<String> pushValues() throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
        // round so posted work runs; the last idle flushes anything posted after the final check.
        for (int i = 0; i < 500 && Engine.callsOf("setPushNotificationValues").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return Engine.callsOf("setPushNotificationValues");
    }

    @Test
    public void grantedPermissionSendsTokenAndSubscribesLanguageTopic() throws Exception {
        Locale.setDefault(Locale.FRANCE);
        answerPermission(PERMISSION_GRANTED);
        List<String> values = pushValues();
        FirebaseMessaging messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
        // The values arrive as one list string of 0, the token and an empty error text; the French
        // default locale gives the lang_FR topic.
        assertEquals(List.of("[0, " + messaging.blockingGetToken() + ", ]"), values);
        assertEquals(Set.of("lang_FR"), messaging.getSubscribedTopics());
    }

    @Test
    public void refusedPermissionSendsNoPermission() throws Exception {
        answerPermission(PERMISSION_DENIED);
        // A refused permission gives -2, an empty token and the text no permission.
        assertEquals(List.of("[-2, , no permission]"), pushValues());
    }

    @Test
    public void withoutTheGameNothingIsRequested() {
        // The activity is destroyed before the request, so no permission is asked for and no
        // rationale is offered.
        GameApp game = Robolectric.buildActivity(GameApp.class, new Intent().putExtra("nt.modifications.skip", true)).setup().destroy().get();
        PushMessageService.requestPermission(new PushEventHandler(game));
        assertFalse(PushMessageService.hasPermissionBeenRequested());
        assertFalse(PushMessageService.shouldShowPermissionRationale());
        assertNull(shadowOf(game).getLastRequestedPermission());
    }
}
