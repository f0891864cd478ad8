/*
 * Turns caller arguments into an event object and hands it, with a ConnectDispatcher built from
 * the breadcrumbs, to the instance returned by y3_2.c(). Every reporting method first returns
 * early when y3_2.h() is false. addWarningEvent always throws.
 */
package com.sellerex.titan;

import app.bridge.ConnectDispatcher;

import io.sentry.g0_2;
import io.sentry.p4;
import io.sentry.protocol.l_2;
import io.sentry.protocol.s_2;
import io.sentry.x4;
import io.sentry.y1_2;
import io.sentry.y3_2;

import java.util.Arrays;
import java.util.Objects;

// Stubs implementation of SentryTitan
public class SentryTitan {
	public static void addWarningEvent(String message) {
		throw new UnsupportedOperationException("SentryTitan.addWarningEvent is not available currently");
	}

	@Deprecated
	public static void addEventByParams(String message, int level, String[] breadcrumbs, String tag) {
		// Empty user id and name mean no user is attached to the event.
		addEventByParams(message, level, breadcrumbs, tag, "", "");
	}

	public static void addEventByParams(String message, int level, String[] breadcrumbs, String tag, String userId, String userName) {
		// check if sentry is initialized before mapping all stuff
		if (!y3_2.h())
			return;

		p4 event = new p4();
		l_2 msg = new l_2();
		msg.b = Objects.requireNonNull(message);
		event.q = msg;

		// Level 1 selects the first x4 constant, so a level of 0 or below leaves the level unset,
		// and a level above the number of constants throws ArrayIndexOutOfBoundsException.
		if (level > 0)
			event.u = x4.values()[level - 1];

		// A null tag or user id throws NullPointerException here; an empty one is skipped.
		if (!tag.isEmpty())
			event.e(Arrays.asList(tag));

		if (!userId.isEmpty()) {
			s_2 user = new s_2();
			user.a = userId;

			// The user name is only used when a user id is present.
			if (!userName.isEmpty())
				user.b = userName;

			event.t = new y1_2(Arrays.asList(user));
		}

		y3_2.c().v(event, new ConnectDispatcher("", breadcrumbs, 1));
	}

	public static void addException(Exception e) {
		if (!y3_2.h())
			return;

		y3_2.c().z(e, new g0_2());
	}

	public static void addExceptionByParams(Exception e, String[] breadcrumbs, String tag) {
		if (!y3_2.h())
			return;

		y3_2.c().s(e, new ConnectDispatcher(tag, breadcrumbs, 1));
	}
}
