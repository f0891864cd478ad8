/*
 * An empty final subclass that adds nothing to its base class.
 */
package telemetry;

public final class TelemetryConfig extends io.sentry.config.a_2 {
}
