/*
 * Protobuf-lite enum pairing each constant with a wire number; forNumber maps numbers back.
 */
package com.jalvivio.invite;

public enum YesNoStatus
    implements com.google.protobuf.Internal.EnumLite {
  UNDEFINED_STATUS(0),
  YES(1),
  NO(2),
  UNRECOGNIZED(-1);


  @Override
  public final int getNumber() {
    return value;
  }

  /**
   * Any number but 0, 1 or 2, including -1, gives null, so UNRECOGNIZED never comes from here.
   */
  public static YesNoStatus forNumber(int value) {
    switch (value) {
      case 0: return UNDEFINED_STATUS;
      case 1: return YES;
      case 2: return NO;
      default: return null;
    }
  }

  /**
   * Runtime lookup object that only delegates to forNumber.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      YesNoStatus> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<YesNoStatus>() {
          @Override
          public YesNoStatus findValueByNumber(int number) {
            return YesNoStatus.forNumber(number);
          }
        };


  private final int value;

  private YesNoStatus(int value) {
    this.value = value;
  }
}
