/*
 * Forwards each new Firebase messaging token to the game client by queuing a push-notification
 * value update with code 0, the token and an empty string.
 */
package welnetec.nulls.brawlstars;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.sellerex.titan.GameApp;

public class NTFirebaseMessagingService extends FirebaseMessagingService {
    public NTFirebaseMessagingService() {
    }

    @Override
    public final void c(String token) {
        GameApp.queuePushNotificationValueUpdate(0, token, "");
    }
}
