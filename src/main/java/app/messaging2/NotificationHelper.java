/*
 * Static notification helpers. One looks up the channel with the fixed id
 * fcm_fallback_notification_channel. The other registers a receiver flagged RECEIVER_NOT_EXPORTED,
 * so other apps cannot deliver broadcasts to it.
 */
package app.messaging2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public abstract class NotificationHelper
{
	public static NotificationChannel getFallbackChannel(final NotificationManager notificationManager)
	{
		// Returns null when no channel with this id exists.
		return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
	}

	public static void registerChannelReceiver(final Context context, final BroadcastReceiver channelReceiver,
			final IntentFilter channelFilter)
	{
		context.registerReceiver(channelReceiver, channelFilter, Context.RECEIVER_NOT_EXPORTED);
	}
}
