/*
 * Encoder that writes field a of a t1.e object under one static descriptor named
 * messagingClientEvent.
 */
package app.messaging2;

import app.util.CacheUtils;

import java.io.IOException;
import java.util.HashMap;

public final class MessagingEventEncoder implements e1.d_2
{
	public static final MessagingEventEncoder instance = new MessagingEventEncoder();

	public static final e1.c_2 descriptor;

	@Override
	public void a(final Object objectIn, final Object writerIn) throws IOException
	{
		final t1.e temp = (t1.e)objectIn;
		final e1.e writer = (e1.e)writerIn;
		writer.e(descriptor, temp.a);
	}

	static {
		// The descriptor's property map holds a single entry: h1.e mapped to an h1.a_2 built with
		// 1, passed through CacheUtils.unmodifiableCopy.
		HashMap properties = CacheUtils.mapOf(h1.e.class, new h1.a_2(1));
		descriptor = new e1.c_2("messagingClientEvent", CacheUtils.unmodifiableCopy(properties));
	}
}
