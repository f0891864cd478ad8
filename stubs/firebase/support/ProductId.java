// Stand-in for the wakeful-intent helper (Firebase Cloud Messaging)
package support;

import android.content.Intent;

public final class ProductId {
    /** Releases the wake lock held for a wakeful intent; this stand-in holds none. */
    public static void getActualProductId(Intent intent) {
    }
}
