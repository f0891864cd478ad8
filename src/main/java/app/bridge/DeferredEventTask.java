package app.bridge;

import android.util.Log;

import io.sentry.h1_2;
import io.sentry.s1_2;

import xyz.welnetec.connect.sdk.NTConnect;

/**
 * Kind 0 hands a public profile lookup result to native code; kind 3 is Sentry's with-transaction
 * callback of the gesture listener.
 */
public final class DeferredEventTask implements ResultCallback, s1_2 {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredEventTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(Object result) {
        NTConnect connect = (NTConnect) this.first;
        LookupType type = (LookupType) this.second;
        String key = (String) this.third;
        ProfileData profile = (ProfileData) result;
        // A failed lookup answers with the looked up key in its own place and the rest empty, so
        // native code can still match the answer to its request.
        if (profile == null) {
            Log.w("scid_sdk (java)", "Public profile of " + type + " = " + key + " not found");
            profile = new ProfileData();
            profile.accountId = type == LookupType.AccountId ? key : "";
            profile.handle = type == LookupType.Handle ? key : "";
            profile.gameAccountId = type == LookupType.GameAccountId ? key : "";
            profile.imageRef = "";
            profile.publicLink = "";
        }
        NTConnect.publicProfileData(connect.nativeHandle, profile.accountId, profile.handle, profile.imageRef, profile.gameAccountId, profile.publicLink);
    }

    /** Sentry's gesture listener callback (kind 3). */
    @Override
    public final void d(h1_2 transaction) {
    }
}
