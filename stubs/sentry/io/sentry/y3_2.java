// Stand-in for the static Sentry entry point (Sentry SDK): init state, the current scopes, and what was captured.
package io.sentry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the options set by init and keeps every event that survived before-send and every user
 * feedback, so tests can read them through {@link #capturedEvents()} and {@link #capturedFeedback()}.
 */
public final class y3_2 {
    /** Time this class was loaded, in epoch milliseconds. */
    public static final long f_2 = System.currentTimeMillis();

    static volatile t5 options;
    static volatile Boolean crashedLastRun;
    static boolean handlerInstalled;
    static final w0_2 scopes = new w0_2();
    static final List<p4> events = Collections.synchronizedList(new ArrayList<>());
    static final List<p6> feedback = Collections.synchronizedList(new ArrayList<>());

    private y3_2() {}

    /** Called by the Android init once the configuration callback has run; reads the crash marker. */
    public static void init(t5 configured) {
        options = configured;
        // An uncaught exception leaves a marker in the cache folder for the next start.
        File marker = crashMarker();
        crashedLastRun = marker != null && marker.delete();
        if (!handlerInstalled) {
            handlerInstalled = true;
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                p4 event = new p4();
                event.exception = error;
                event.u = x4.FATAL;
                scopes.v(event, null);
                File crash = crashMarker();
                if (crash != null) {
                    crash.getParentFile().mkdirs();
                    try {
                        crash.createNewFile();
                    } catch (IOException e) {
                        // the next start then reports no crash
                    }
                }
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                } else {
                    System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                    error.printStackTrace();
                }
            });
        }
    }

    private static File crashMarker() {
        t5 current = options;
        return current == null || current.getCacheDirPath() == null ? null : new File(current.getCacheDirPath(), "last_crash");
    }

    /** Whether init has run. */
    public static boolean h() {
        return options != null;
    }

    /** The current scopes, through which captures go. */
    public static w0_2 c() {
        return scopes;
    }

    /** Whether the previous run ended with an uncaught exception; null before init. */
    public static Boolean g() {
        return crashedLastRun;
    }

    /** Events that survived before-send, oldest first. */
    public static List<p4> capturedEvents() {
        return events;
    }

    /** User feedback sent, oldest first. */
    public static List<p6> capturedFeedback() {
        return feedback;
    }
}
