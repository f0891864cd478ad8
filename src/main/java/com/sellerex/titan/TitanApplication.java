/*
 * Always reports the app as in the foreground and only logs the create callback.
 */
package com.sellerex.titan;

import android.util.Log;

public class TitanApplication {
	public static native void nOnNativeLibrariesLoaded();

	public static boolean isInForeground() {
		return true;
	}

	public static void nOnApplicationCreate() {
		Log.d("TitanApplication_stub", "nOnApplicationCreate()");
	}
}
