// Stand-in for CloudMessage (Google Play services cloud messaging)
package c0;

import android.content.Intent;

public final class a_2 {
    public final Intent a;

    public a_2(Intent intent) {
        this.a = intent;
    }
}
