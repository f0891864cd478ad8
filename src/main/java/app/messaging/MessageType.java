package app.messaging;

import encoding.NumberedEnum;

/**
 * Message types, each with its numeric code.
 *
 */
public enum MessageType implements NumberedEnum {

  /**
   * Codes are part of the encoded form, so existing values must not be renumbered.
   */
  UNKNOWN(0),

  DATA_MESSAGE(1),

  TOPIC(2),

  DISPLAY_NOTIFICATION(3);

  public final int code;

  MessageType(int code) {
    this.code = code;
  }

  @Override
  public final int number() {
    return code;
  }

}
