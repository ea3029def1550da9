/*
 * Enumerates reward action kinds with the integer numbers that protobuf-lite writes on the wire,
 * plus UNRECOGNIZED at -1 for values outside the known set.
 */
package com.jalvivio.invite;

import com.google.protobuf.Internal;

public enum RewardAction
    implements Internal.EnumLite {
  UNDEFINED_REWARD_ACTION(0),
  TALK_REPLY(1),
  TALK_VIDEO(2),
  TALK_EMOJI(3),
  TALK_REDPACKET(4),
  TALK_SPEAK(5),
  TALK_IMAGE(6),
  TALK_LOCATION(7),
  TALK_FILE(8),
  TALK_CARD(9),
  TALK_TEXT(10),
  UNRECOGNIZED(-1),
  ;

  @Override
  public final int getNumber() {
    // For UNRECOGNIZED this returns -1, a number that forNumber maps to null.
    return value;
  }

  /**
   * Returns the constant for a wire number, or null for an unknown number.
   */
  public static RewardAction forNumber(int value) {
    // Only 0 through 10 map to constants, so forNumber never yields UNRECOGNIZED.
    switch (value) {
      case 0: return UNDEFINED_REWARD_ACTION;
      case 1: return TALK_REPLY;
      case 2: return TALK_VIDEO;
      case 3: return TALK_EMOJI;
      case 4: return TALK_REDPACKET;
      case 5: return TALK_SPEAK;
      case 6: return TALK_IMAGE;
      case 7: return TALK_LOCATION;
      case 8: return TALK_FILE;
      case 9: return TALK_CARD;
      case 10: return TALK_TEXT;
      default: return null;
    }
  }

  /**
   * Delegates to forNumber, so lookups through this map agree with the switch.
   */
  private static final Internal.EnumLiteMap<
      RewardAction> valueMap = new Internal.EnumLiteMap<RewardAction>() {
        @Override
        public RewardAction findValueByNumber(int number) {
          return RewardAction.forNumber(number);
        }
      };

  private final int value;

  private RewardAction(int value) {
    this.value = value;
  }
}
