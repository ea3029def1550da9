package com.jalvivio.chat.grpc;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code ReportTag}
 */
public enum ReportTag
    implements Internal.EnumLite {
  /**
   * <code>EMPTY = 0;</code>
   */
  EMPTY(0),
  /**
   * <code>BULIANSEQING = 1;</code>
   */
  BULIANSEQING(1),
  /**
   * <code>MANMAWURU = 2;</code>
   */
  MANMAWURU(2),
  /**
   * <code>ZHENGZHIYAOYAN = 3;</code>
   */
  ZHENGZHIYAOYAN(3),
  /**
   * <code>ZHAPIANDUBO = 4;</code>
   */
  ZHAPIANDUBO(4),
  /**
   * <code>XUEXINGBOLI = 5;</code>
   */
  XUEXINGBOLI(5),
  /**
   * <code>WEIJINWEIFA = 6;</code>
   */
  WEIJINWEIFA(6),
  /**
   * <code>OTHER = 7;</code>
   */
  OTHER(7),
  /**
   * <pre>
   * 广告、刷屏、引流
   * </pre>
   *
   * <code>SPAM = 8;</code>
   */
  SPAM(8),
  /**
   * Only for numbers this enum does not list. getNumber returns -1 for it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>EMPTY = 0;</code>
   */
  public static final int EMPTY_VALUE = 0;
  /**
   * <code>BULIANSEQING = 1;</code>
   */
  public static final int BULIANSEQING_VALUE = 1;
  /**
   * <code>MANMAWURU = 2;</code>
   */
  public static final int MANMAWURU_VALUE = 2;
  /**
   * <code>ZHENGZHIYAOYAN = 3;</code>
   */
  public static final int ZHENGZHIYAOYAN_VALUE = 3;
  /**
   * <code>ZHAPIANDUBO = 4;</code>
   */
  public static final int ZHAPIANDUBO_VALUE = 4;
  /**
   * <code>XUEXINGBOLI = 5;</code>
   */
  public static final int XUEXINGBOLI_VALUE = 5;
  /**
   * <code>WEIJINWEIFA = 6;</code>
   */
  public static final int WEIJINWEIFA_VALUE = 6;
  /**
   * <code>OTHER = 7;</code>
   */
  public static final int OTHER_VALUE = 7;
  /**
   * <pre>
   * 广告、刷屏、引流
   * </pre>
   *
   * <code>SPAM = 8;</code>
   */
  public static final int SPAM_VALUE = 8;


  /**
   * For UNRECOGNIZED this is -1, which forNumber maps to null rather than back to UNRECOGNIZED.
   */
  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static ReportTag valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Accepts only 0 to 8. Any other number, including -1, gives null, so callers must check for
   * null.
   */
  public static ReportTag forNumber(int value) {
    switch (value) {
      case 0: return EMPTY;
      case 1: return BULIANSEQING;
      case 2: return MANMAWURU;
      case 3: return ZHENGZHIYAOYAN;
      case 4: return ZHAPIANDUBO;
      case 5: return XUEXINGBOLI;
      case 6: return WEIJINWEIFA;
      case 7: return OTHER;
      case 8: return SPAM;
      default: return null;
    }
  }

  /**
   * The runtime uses this lookup to turn wire numbers into constants. It delegates to forNumber,
   * so unknown numbers give null.
   */
  public static Internal.EnumLiteMap<ReportTag>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      ReportTag> internalValueMap =
        new Internal.EnumLiteMap<ReportTag>() {
          public ReportTag findValueByNumber(int number) {
            return ReportTag.forNumber(number);
          }
        };


  private final int value;

  /**
   * value is the wire number and must stay unique among the listed constants, since forNumber
   * relies on it.
   */
  private ReportTag(int value) {
    this.value = value;
  }

}
