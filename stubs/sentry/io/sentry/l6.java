// Stand-in for a message queue persisted in shared preferences (Sentry SDK name; Firebase's queue merged there).
package io.sentry;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public class l6 {
    public SharedPreferences a;
    /** Preference key. */
    public String b;
    /** Separator. */
    public String c;
    public final ArrayDeque<String> d = new ArrayDeque<>();
}
