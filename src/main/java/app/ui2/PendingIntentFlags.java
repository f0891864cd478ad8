/*
 * FLAG_IMMUTABLE on API 23 and newer, otherwise 0 so OR-ing changes nothing.
 */
package app.ui2;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {
  public static final int IMMUTABLE = Build.VERSION.SDK_INT >= 23
      ? PendingIntent.FLAG_IMMUTABLE
      : 0;
}
