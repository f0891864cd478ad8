// Stand-in for an intent-processing service internal (Firebase Cloud Messaging)
package s1;

import android.content.Intent;

public class i_2 {
    public void a(Intent intent) {
    }
}
