// Stand-in for the Sentry Android build info provider (Sentry SDK).
package io.sentry.android.core;

public class i0_2 {
}
