// Stand-in for the intent-handling service contract (Firebase Cloud Messaging)
package service;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
