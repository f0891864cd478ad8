/*
 * Computes retry delays per event priority from a map of ConfigValue entries and a clock, with
 * value-style equality over both.
 */
package scheduling;

import java.util.HashMap;

import events.Priority;

import timing.TimeSource;

public final class SchedulerConfig {
  public final TimeSource clock;
  public final HashMap values;

  public SchedulerConfig(TimeSource clock, HashMap values) {
    this.clock = clock;
    this.values = values;
  }

  // exponential backoff from the configured delta, at least the time left until unixTimeMillis, at most maxAllowedDelay
  public final long computeNextDelay(Priority eventPriority, long unixTimeMillis, int numberOfAttempts) {
    // Time left until the target moment; a past target gives a negative value that the max below
    // passes over.
    long diff1 = unixTimeMillis - this.clock.getTimestamp();
    // A priority missing from values leaves config null, and the next line throws
    // NullPointerException.
    ConfigValue config = (ConfigValue) this.values.get(eventPriority);
    long delta = config.delta;
    long delta1 = config.delta;
    double number = 3.0;
    if (delta1 <= 1L) {
      delta1 = 2L;
    }

    // Example with delta 1000: attempt 1 gives 1000, since log of zero makes the ratio negative
    // zero and max picks 1.0; attempt 2 gives 3 × 1000 × log(10000)/log(1000) = 4000.
    double top = Math.pow(number, numberOfAttempts - 1) * delta * Math.max(1.0, Math.log(10000.0) / Math.log(delta1 * (numberOfAttempts - 1)));
    return Math.min(Math.max((long) top, diff1), config.maxAllowedDelay);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SchedulerConfig) {
      SchedulerConfig that = (SchedulerConfig) o;
      return (this.clock.equals(that.clock))
          && (this.values.equals(that.values));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.clock.hashCode();
    h$ *= 1000003;
    h$ ^= this.values.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "SchedulerConfig"
      + "{clock=" + this.clock
      + ", values=" + this.values
      + "}";
  }
}
