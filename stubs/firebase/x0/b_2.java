// Stand-in for MessagingAnalytics (Firebase Cloud Messaging)
package x0;

public final class b_2 {
    /** Logs a received notification; this stand-in records nothing. */
    public static void q(Object message) {
    }
}
