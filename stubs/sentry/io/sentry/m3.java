// Stand-in for the Sentry JSON deserializer's next-value callback (Sentry SDK).
package io.sentry;

public interface m3 {
    Object e();
}
