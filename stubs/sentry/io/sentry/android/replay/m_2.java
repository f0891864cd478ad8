// Stand-in for the Sentry replay hint marker (Sentry SDK).
package io.sentry.android.replay;

public class m_2 {
}
