// Stand-in for a bound-service request (Firebase Cloud Messaging)
package support;

import android.content.Intent;

import tasks.CompletionCallback;

/** An intent sent to the messaging service and the callback completed when it is handled. */
public final class ServiceRequest {

    public final Intent intent;
    public final CompletionCallback completion = new CompletionCallback();

    public ServiceRequest(Intent intent) {
        this.intent = intent;
    }
}
