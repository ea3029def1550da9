/*
 * Protobuf-lite enum of red-packet states with wire numbers 0 to 2, plus UNRECOGNIZED at -1.
 * getNumber returns the stored number and forNumber maps a number back.
 */
package com.jalvivio.redpacket.proto;

import com.google.protobuf.Internal;

public enum RedPacketState
    implements Internal.EnumLite {
  CREATE(0),
  FINISH(1),
  EXPIRED(2),
  UNRECOGNIZED(-1),
  ;

  @Override
  public final int getNumber() {
    return value;
  }

  /**
   * Unknown numbers such as 5 or -1 give null, not UNRECOGNIZED, so callers must handle null.
   */
  public static RedPacketState forNumber(int value) {
    switch (value) {
      case 0: return CREATE;
      case 1: return FINISH;
      case 2: return EXPIRED;
      default: return null;
    }
  }

  private static final Internal.EnumLiteMap<
      RedPacketState> internalValueMap =
        new Internal.EnumLiteMap<RedPacketState>() {
          public RedPacketState findValueByNumber(int number) {
            return RedPacketState.forNumber(number);
          }
        };

  private final int value;

  private RedPacketState(int value) {
    this.value = value;
  }
}
