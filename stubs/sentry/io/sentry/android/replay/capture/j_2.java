// Stand-in for a created Sentry replay segment (Sentry SDK): the replay event and its recording.
package io.sentry.android.replay.capture;

public class j_2 {
    public Object a;
    public Object b;
}
