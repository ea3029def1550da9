/*
 * Maps each operation kind to a fixed wire number, 0 through 7, in the protobuf lite enum style.
 * getNumber gives the number for writing, forNumber turns a read number back into a constant, and
 * internalGetValueMap hands that same lookup to the protobuf runtime as an EnumLiteMap.
 */
package com.jalvivio.chat.grpc;

public enum OperateTypes
    implements com.google.protobuf.Internal.EnumLite {
  TYPE_ADD(0),
  TYPE_DEL(1),
  TYPE_BLOCK(2),
  TYPE_CANCEL_BLOCK(3),
  TYPE_INVITE(4),
  TYPE_AGREED(5),
  TYPE_CHANGE_NICKNAME(6),
  TYPE_CHANGE_EXT(7),
  /**
   * Carries -1, but forNumber has no case that returns it, so an unknown number never maps to this
   * constant there.
   */
  UNRECOGNIZED(-1);

  public static final int TYPE_ADD_VALUE = 0;
  public static final int TYPE_DEL_VALUE = 1;
  public static final int TYPE_BLOCK_VALUE = 2;
  public static final int TYPE_CANCEL_BLOCK_VALUE = 3;
  public static final int TYPE_INVITE_VALUE = 4;
  public static final int TYPE_AGREED_VALUE = 5;
  public static final int TYPE_CHANGE_NICKNAME_VALUE = 6;
  public static final int TYPE_CHANGE_EXT_VALUE = 7;


  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static OperateTypes valueOf(int value) {
    return forNumber(value);
  }

  /**
   * A number outside 0..7, such as 8 or -1, falls to default and yields null rather than
   * UNRECOGNIZED, so callers must check for null.
   */
  public static OperateTypes forNumber(int value) {
    switch (value) {
      case 0: return TYPE_ADD;
      case 1: return TYPE_DEL;
      case 2: return TYPE_BLOCK;
      case 3: return TYPE_CANCEL_BLOCK;
      case 4: return TYPE_INVITE;
      case 5: return TYPE_AGREED;
      case 6: return TYPE_CHANGE_NICKNAME;
      case 7: return TYPE_CHANGE_EXT;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<OperateTypes>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      OperateTypes> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<OperateTypes>() {
          public final OperateTypes findValueByNumber(int number) {
            return OperateTypes.forNumber(number);
          }
        };


  private final int value;

  private OperateTypes(int value) {
    this.value = value;
  }
}
