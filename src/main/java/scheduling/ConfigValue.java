/*
 * Holds a delay delta, a maximum allowed delay and a set of job constraints, with equality and
 * hashing over all three.
 */
package scheduling;

import java.util.Set;

public final class ConfigValue {
  public ConfigValue(long delta, long maxAllowedDelay, Set<JobConstraint> flags) {
    this.delta = delta;
    this.maxAllowedDelay = maxAllowedDelay;
    this.flags = flags;
  }

  public final long delta, maxAllowedDelay;
  public final Set<JobConstraint> flags;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ConfigValue) {
      ConfigValue that = (ConfigValue) o;
      // Flags compare by set equality, so sets with the same members in a different order still
      // match.
      return (this.delta == that.delta)
          && (this.maxAllowedDelay == that.maxAllowedDelay)
          && (this.flags.equals(that.flags));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // XOR folds the long's high 32 bits onto its low ones before the compound assignment narrows
    // the result to int.
    h$ ^= (this.delta >>> 32) ^ this.delta;
    h$ *= 1000003;
    h$ ^= (this.maxAllowedDelay >>> 32) ^ this.maxAllowedDelay;
    h$ *= 1000003;
    h$ ^= this.flags.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "ConfigValue"
      + "{delta=" + this.delta
      + ", maxAllowedDelay=" + this.maxAllowedDelay
      + ", flags=" + this.flags
      + "}";
  }
}
