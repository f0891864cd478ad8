// Stand-in for Sentry SDK helpers (Sentry SDK): ISO timestamps to dates and hints made from an object.
package util;

import io.sentry.g0_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class EventHelpers {
    private EventHelpers() {}

    /** Parses "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" (UTC); throws on anything else. */
    public static Date parseDate(String timestamp) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(timestamp);
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static g0_2 createHint(Object data) {
        g0_2 hint = new g0_2();
        hint.data = data;
        return hint;
    }
}
