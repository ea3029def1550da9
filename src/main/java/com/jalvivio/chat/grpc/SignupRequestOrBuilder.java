package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by SignupRequest and its builder, so code can read fields from either one.
 * Each string field has a paired Bytes accessor that returns the same text encoded as UTF-8.
 * getDeviceTypeValue returns the number as stored, even when no DeviceType constant matches it.
 * Callers that only need to read should accept this type rather than the message class.
 */
public interface SignupRequestOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   * 手机号.
   * </pre>
   *
   * @return The cellphone.
   */
  java.lang.String getCellphone();
  /**
   * <pre>
   * 手机号.
   * </pre>
   *
   * @return The bytes for cellphone.
   */
  com.google.protobuf.ByteString
      getCellphoneBytes();

  /**
   * <pre>
   * 验证码.
   * </pre>
   *
   * @return The verificationCode.
   */
  java.lang.String getVerificationCode();
  /**
   * <pre>
   * 验证码.
   * </pre>
   *
   * @return The bytes for verificationCode.
   */
  com.google.protobuf.ByteString
      getVerificationCodeBytes();

  /**
   * @return The yidunToken.
   */
  java.lang.String getYidunToken();
  /**
   * @return The bytes for yidunToken.
   */
  com.google.protobuf.ByteString
      getYidunTokenBytes();

  /**
   * <pre>
   * 昵称.
   * </pre>
   *
   * @return The nickname.
   */
  java.lang.String getNickname();
  /**
   * <pre>
   * 昵称.
   * </pre>
   *
   * @return The bytes for nickname.
   */
  com.google.protobuf.ByteString
      getNicknameBytes();

  /**
   * <pre>
   * 邀请人的ID.
   * </pre>
   *
   * @return The inviteUserId.
   */
  java.lang.String getInviteUserId();
  /**
   * <pre>
   * 邀请人的ID.
   * </pre>
   *
   * @return The bytes for inviteUserId.
   */
  com.google.protobuf.ByteString
      getInviteUserIdBytes();

  /**
   * <pre>
   * 密码.
   * </pre>
   *
   * @return The password.
   */
  java.lang.String getPassword();
  /**
   * <pre>
   * 密码.
   * </pre>
   *
   * @return The bytes for password.
   */
  com.google.protobuf.ByteString
      getPasswordBytes();

  /**
   * <pre>
   * 终端类型.
   * </pre>
   *
   * @return The enum numeric value on the wire for deviceType.
   */
  int getDeviceTypeValue();
  /**
   * <pre>
   * 终端类型.
   * </pre>
   *
   * @return The deviceType.
   */
  com.jalvivio.chat.grpc.DeviceType getDeviceType();

  /**
   * @return The sensorOriginalId.
   */
  java.lang.String getSensorOriginalId();
  /**
   * @return The bytes for sensorOriginalId.
   */
  com.google.protobuf.ByteString
      getSensorOriginalIdBytes();

  /**
   * <pre>
   * 传输格式.
   * </pre>
   *
   * @return The transferContentType.
   */
  java.lang.String getTransferContentType();
  /**
   * <pre>
   * 传输格式.
   * </pre>
   *
   * @return The bytes for transferContentType.
   */
  com.google.protobuf.ByteString
      getTransferContentTypeBytes();
}
