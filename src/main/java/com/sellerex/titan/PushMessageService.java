package com.sellerex.titan;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.os.Build;

import compat.PermissionUtils;

import app.ui.PermissionActivityListener;
import app.ui.PermissionListener;

// Stubs implementation of PushMessageService
public class PushMessageService {
	/**
	 * Only asks the running GameApp for a token. With no instance yet the call does nothing, and
	 * nothing here retries it later.
	 */
	public static void requestToken() {
		GameApp activity = GameApp.getInstance();

		if(activity != null)
			activity.requestPushToken();
	};

	@Deprecated
	public static void getToken(boolean forced) {
		throw new UnsupportedOperationException("This part of original API should not be used");
	}

	public static void register() {
		requestToken();
	}

	/**
	 * Below API 33 notifications need no runtime permission, so they count as granted. On API 33
	 * and up, a missing GameApp instance reads as not granted.
	 */
	public static boolean isPermissionGranted() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			GameApp activity = GameApp.getInstance();

			if (activity != null)
				return PermissionUtils.checkPermission(activity) == PERMISSION_GRANTED;
			else
				return false;
		} else
			return true;
	}

	public static void requestPermission(PermissionListener permissionReceiver) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			GameApp activity = GameApp.getInstance();
			// With no instance yet the call does nothing, as in requestToken.
			if (activity == null)
				return;

			if (PermissionUtils.checkPermission(activity) != PERMISSION_GRANTED) {
				// The listener is registered before the system request so the request's result can
				// reach permissionReceiver.
				activity.addActivityEventListener(new PermissionActivityListener(permissionReceiver, activity));
				// The flag is stored before the request is sent, so hasPermissionBeenRequested
				// already returns true while the dialog is still open.
				activity.settings.set("pushPermissionRequestSent", String.valueOf(true));

				PermissionUtils.requestPermissions(activity, new String[]{POST_NOTIFICATIONS});
			} else {
				permissionReceiver.setPushEnabled(true);
			}
		} else {
			permissionReceiver.setPushEnabled(true);
		}
	}

	/**
	 * A rationale is only relevant while the permission is missing on API 33 and up and a GameApp
	 * instance exists. Every other case returns false.
	 */
	public static boolean shouldShowPermissionRationale() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			GameApp activity = GameApp.getInstance();

			if (activity != null && PermissionUtils.checkPermission(activity) != PERMISSION_GRANTED) {
				return PermissionUtils.shouldShowRequestPermissionRationale(activity);
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean hasPermissionBeenRequested() {
		// An absent setting parses as false, so this is true only after requestPermission has
		// stored the flag; with no GameApp instance it is false.
		GameApp activity = GameApp.getInstance();
		return activity != null && Boolean.parseBoolean(activity.settings.get("pushPermissionRequestSent"));
	}
}
