/*
 * Constraints a scheduled job can require: unmetered network, idle device, charging.
 */
package scheduling;

public enum JobConstraint {
  NETWORK_UNMETERED,
  DEVICE_IDLE,
  DEVICE_CHARGING
}
