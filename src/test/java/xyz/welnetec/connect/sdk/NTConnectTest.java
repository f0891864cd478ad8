/*
 * Drives NTConnect inside a Robolectric ConnectGame activity: its web login window and
 * custom-scheme page bridge, public profile lookups, avatar and QR generation, session tokens and
 * the block-friends setting. Setup serves the example folder, sets the web and profile URLs, seeds
 * the shadow's game and player id, empties the static recorders, builds the activity and only then
 * creates NTConnect with id 7. Engine.calls keeps engine callbacks as printed argument lists and
 * FileServer.requests keeps the HTTP requests made. The await helper polls both while idling the
 * main looper, because answers posted there run only when it is idled.
 */
package xyz.welnetec.connect.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.Decoder;

import engine.ConnectGame;
import engine.Engine;
import engine.ShadowNTConnect;

import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import server.FileServer;
import server.Hosts;

import welnetec.nulls.brawlstars.R;

@RunWith(RobolectricTestRunner.class)
public class NTConnectTest {
    ConnectGame game;
    NTConnect connect;

    @Before
    public void engineCreatesConnect() throws Exception {
        // The served example folder supplies the pages and profile data that the expected strings
        // below depend on, so it must be in place before the activity or NTConnect is created.
        Hosts.serve(Path.of("src/test/resources/examples/connect"));
        NTConnect.setUrlWebView("https://connect.example/index.html");
        NTConnect.setUrlProfiles("https://profiles.example");
        ShadowNTConnect.game = "game";
        ShadowNTConnect.playerId = "P1";
        // Both recorders are static, so they are emptied before each test; otherwise calls left by
        // an earlier test would break the exact list comparisons below.
        Engine.calls.clear();
        FileServer.requests.clear();
        game = Robolectric.buildActivity(ConnectGame.class).setup().get();
        connect = new NTConnect(7);
        // Runs whatever the activity setup and the constructor posted to the main looper, so each
        // test starts from a settled state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountConnect() throws Exception {
        connect.openWindow("login", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, connect.webContainer.getVisibility());
        // The loading text shows as soon as the window opens; after the page has answered, the
        // status view is gone.
        assertEquals(game.getString(R.string.ntc_loading), connect.statusView.getText().toString());
        // The answers are the javascript: URLs loaded back into the page, in order: config, set,
        // get, then logOut.
        List<String> answers = ConnectGame.browse(connect);
        assertEquals(View.GONE, connect.statusView.getVisibility());
        assertTrue(answers.get(0), answers.get(0).startsWith("javascript:onConfig({\"ok\":true,\"data\":{\"Game\":\"game\""));
        assertEquals("javascript:onSet({\"ok\":true})", answers.get(1));
        assertEquals("javascript:onGet({\"ok\":true,\"data\":\"player@mail.example\"})", answers.get(2));
        assertEquals("javascript:onLogOut({\"ok\":true})", answers.get(3));
        // The page's logOut request also reaches the engine, carrying the connect id 7.
        assertEquals(List.of("[7]"), Engine.callsOf("logOut"));
        connect.closeWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, connect.webContainer.getVisibility());
        assertEquals(List.of("[7]"), Engine.callsOf("windowDidDismiss"));

        connect.openPublicProfile("AC1");
        // AC1 has a public profile, so its dialog opens; AC2 has none, so only a toast appears.
        await(() -> game.getFragmentManager().findFragmentByTag("publicProfileDialog") != null);
        connect.openPublicProfile("AC2");
        await(() -> game.getString(R.string.ntc_public_profile_not_set).equals(ShadowToast.getTextOfLatestToast()));

        connect.requestAvatarImage("av1", 1);
        // The recorded arguments are the connect id, the image data length of 24 bytes, two
        // further values and the avatar id.
        await(() -> Engine.callsOf("avatarImageData").equals(List.of("[7, 24 bytes, 3, 2, av1]")));

        connect.generateQrCode("https://link.example/u/AC1");
        // The shadow captures the QR modules as one flat row-major array; for a side of 21, index
        // 22 maps to column 1 (22 % 21) and row 1 (22 / 21).
        boolean[] modules = ShadowNTConnect.qrMatrix;
        int size = (int) Math.sqrt(modules.length);
        BitMatrix bits = new BitMatrix(size);
        for (int i = 0; i < modules.length; i++) {
            if (modules[i]) {
                bits.set(i % size, i / size);
            }
        }
        // The side is the truncated square root, so a non-square length such as 442 would give 21
        // and fail this check.
        assertEquals(size * size, modules.length);
        // Decoding the rebuilt matrix with ZXing proves the generated code holds exactly the given
        // link.
        assertEquals("https://link.example/u/AC1", new Decoder().decode(bits).getText());

        connect.setAccounts(new IdAccount("AC9", "me@mail.example", "token9"), new IdAccount[0]);
        connect.getSessionTokenInDelegate();
        // The recorded list splits into the connect id, the token and the expiry in seconds.
        String[] token = Engine.callsOf("getSessionTokenResult").get(0).split(", ");
        assertEquals("token9", token[1]);
        // The expiry is the current time in seconds plus 365 days, that is 31,536,000 seconds
        // later.
        assertEquals(ShadowSystem.currentTimeMillis() / 1000 + 365 * 24 * 3600, Long.parseLong(token[2]));
        connect.requestProfileInfo();
        // The own profile is fetched before the flag changes; the expected POST then carries
        // handle Me and image av1.
        await(() -> connect.ownProfile != null);
        connect.setBlockFriendRequests(true);
        await(() -> FileServer.requests.contains("POST /profiles.example/update?handle=Me&image_ref=av1&block_friends=true"));
        // The flag is also stored as the string "true" in the same NTConnectItems preferences that
        // the bridge's item requests use.
        assertEquals("true", game.getSharedPreferences("NTConnectItems", Context.MODE_PRIVATE).getString("blockFriends", null));
    }

    @Test
    public void failedAndForeignPageRequests() throws Exception {
        connect.openWindow("login", "");
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = connect.webView;
        // The client is taken from the shadow so bridge URLs can be fed in directly, without
        // loading a page.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        SharedPreferences items = game.getSharedPreferences("NTConnectItems", Context.MODE_PRIVATE);
        // Seeds a stored item so the removeItem request has something to remove.
        items.edit().putString("old", "1").apply();

        // A bridge URL is consumed (true), and its answer arrives as a javascript: URL naming the
        // given callback.
        assertTrue(client.shouldOverrideUrlLoading(webView, "supercellid://removeItem?key=old&callback=removed"));
        await(() -> "javascript:removed({\"ok\":true})".equals(shadowOf(webView).getLastLoadedUrl()));
        assertNull(items.getString("old", null));
        client.shouldOverrideUrlLoading(webView, "supercellid://getItem?key=old&callback=got");
        // Reading a missing key still answers ok, just with no data field.
        await(() -> "javascript:got({\"ok\":true})".equals(shadowOf(webView).getLastLoadedUrl()));
        client.shouldOverrideUrlLoading(webView, "supercellid://fly?callback=flown");
        await(() -> "javascript:flown({\"ok\":false,\"error\":\"Unknown request :(\"})".equals(shadowOf(webView).getLastLoadedUrl()));

        // A page on the connect host stays in the WebView, while a page on any other host is
        // handed to an outside activity.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://connect.example/next.html"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://help.example/faq"));
        assertEquals("https://help.example/faq", shadowOf(game).getNextStartedActivity().getDataString());

        connect.destruct();
        client.shouldOverrideUrlLoading(webView, "supercellid://getConfig?callback=late");
        // After destruct the bridge still answers each request, with an error instead of a result.
        await(() -> "javascript:late({\"ok\":false,\"error\":\"Native object is destructed\"})".equals(shadowOf(webView).getLastLoadedUrl()));
    }

    @Test
    public void profileLookups() throws Exception {
        connect.requestPublicProfile(1, "AC1");
        connect.requestPublicProfile(0, "nobody");
        await(() -> Engine.callsOf("publicProfileData").size() == 2);
        // An unknown id still yields a publicProfileData call, with the id in the name slot and
        // every other field empty.
        assertEquals(List.of("[7, AC1, Nova, av1, G1, https://link.example/u/AC1]", "[7, , nobody, , , ]"), Engine.callsOf("publicProfileData"));

        connect.createFriendRequest("AC1");
        // A friend request for AC1 turns into a game deeplink built from the profile's tag G1.
        await(() -> Engine.callsOf("handleDeeplinkURL").equals(List.of("[game://friend?tag=G1]")));
        connect.createFriendRequest("AC2");
        await(() -> game.getString(R.string.ntc_friend_not_available).equals(ShadowToast.getTextOfLatestToast()));
        connect.openPublicProfile("nobody");
        await(() -> game.getString(R.string.ntc_profile_failure).equals(ShadowToast.getTextOfLatestToast()));

        // Without an account the flag is only stored, and the own profile takes it with no name.
        connect.setBlockFriendRequests(true);
        await(() -> Engine.callsOf("setProfile").equals(List.of("[7, Me, , true]")));
        // No POST was made at all, since no account was set in this test.
        assertFalse(FileServer.requests.toString().contains("POST"));
    }

    /**
     * Checks the condition first, so one that already holds returns at once; otherwise it idles
     * the main looper and sleeps 10 ms per round, failing with "timed out" after 5000 ms of
     * wall-clock time.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
