package app.messaging;

import encoding.NumberedEnum;

/**
 * Messaging event types, each with its numeric code.
 *
 */
public enum EventType implements NumberedEnum {

  /**
   * Codes are part of the encoded form, so existing values must not be renumbered.
   */
  UNKNOWN_EVENT(0),

  MESSAGE_DELIVERED(1),

  MESSAGE_OPEN(2),;

  public final int code;

  EventType(int code) {
    this.code = code;
  }

  @Override
  public final int number() {
    return code;
  }
}
