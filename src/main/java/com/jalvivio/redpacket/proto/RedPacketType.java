package com.jalvivio.redpacket.proto;

import com.google.protobuf.Internal;

/**
 * Protobuf-lite enum of red-packet kinds with wire numbers 0 to 3, plus UNRECOGNIZED at -1.
 * getNumber returns the stored number and forNumber maps a number back.
 */
public enum RedPacketType
    implements Internal.EnumLite {
  UNKNOWN(0),
  C2C(1),
  GROUP_AVG(2),
  GROUP_LUCKY(3),
  UNRECOGNIZED(-1),
  ;

  @Override
  public final int getNumber() {
    return value;
  }

  /**
   * Unknown numbers such as 4 or -1 give null rather than UNRECOGNIZED, so callers must check for
   * null.
   */
  public static RedPacketType forNumber(int value) {
    switch (value) {
      case 0: return UNKNOWN;
      case 1: return C2C;
      case 2: return GROUP_AVG;
      case 3: return GROUP_LUCKY;
      default: return null;
    }
  }

  private static final Internal.EnumLiteMap<
      RedPacketType> internalValueMap =
        new Internal.EnumLiteMap<RedPacketType>() {
          public RedPacketType findValueByNumber(int number) {
            return RedPacketType.forNumber(number);
          }
        };

  private final int value;

  private RedPacketType(int value) {
    this.value = value;
  }
}
