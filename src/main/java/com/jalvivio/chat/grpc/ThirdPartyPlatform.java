package com.jalvivio.chat.grpc;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code ThirdPartyPlatform}
 */
public enum ThirdPartyPlatform
    implements Internal.EnumLite {
  /**
   * <code>SMARITSAN = 0;</code>
   */
  SMARITSAN(0),
  /**
   * 微信
   *
   * <code>WECHAT = 1;</code>
   */
  WECHAT(1),
  /**
   * QQ
   *
   * <code>QQ = 2;</code>
   */
  QQ(2),
  /**
   * 微博
   *
   * <code>WEIBO = 3;</code>
   */
  WEIBO(3),
  /**
   * 支付宝
   *
   * <code>ALIPAY = 4;</code>
   */
  ALIPAY(4),
  /**
   * Stands for wire numbers outside 0 to 4. forNumber never returns it, even for -1, while
   * getPlatform in ThirdPartyUnbindRequest maps unknown numbers to it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>SMARITSAN = 0;</code>
   */
  public static final int SMARITSAN_VALUE = 0;
  /**
   * 微信
   *
   * <code>WECHAT = 1;</code>
   */
  public static final int WECHAT_VALUE = 1;
  /**
   * QQ
   *
   * <code>QQ = 2;</code>
   */
  public static final int QQ_VALUE = 2;
  /**
   * 微博
   *
   * <code>WEIBO = 3;</code>
   */
  public static final int WEIBO_VALUE = 3;
  /**
   * 支付宝
   *
   * <code>ALIPAY = 4;</code>
   */
  public static final int ALIPAY_VALUE = 4;


  @Override
  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static ThirdPartyPlatform valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Any number outside 0 to 4 gives null, so callers must check the result.
   */
  public static ThirdPartyPlatform forNumber(int value) {
    switch (value) {
      case 0: return SMARITSAN;
      case 1: return WECHAT;
      case 2: return QQ;
      case 3: return WEIBO;
      case 4: return ALIPAY;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<ThirdPartyPlatform>
  internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      ThirdPartyPlatform> internalValueMap =
        new Internal.EnumLiteMap<ThirdPartyPlatform>() {
          // Same rule as forNumber: unknown numbers give null.
          public ThirdPartyPlatform findValueByNumber(int number) {
            return ThirdPartyPlatform.forNumber(number);
          }
        };

  private final int value;

  private ThirdPartyPlatform(int value) {
    this.value = value;
  }
}
