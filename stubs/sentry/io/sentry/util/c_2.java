// Stand-in for the Sentry SDK's value-supplier interface (Sentry SDK).
package io.sentry.util;

public interface c_2 {
    Object g();
}
