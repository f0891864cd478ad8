package app.messaging;

import encoding.NumberedEnum;

/**
 * Operating system types, each with its numeric code.
 *
 */
public enum PlatformType implements NumberedEnum {

  /**
   * Codes are part of the encoded form, so existing values must not be renumbered.
   */
  UNKNOWN_OS(0),

  ANDROID(1),

  IOS(2),

  WEB(3);

  public final int code;

  PlatformType(int code) {
    this.code = code;
  }

  @Override
  public final int number() {
    return code;
  }
}
