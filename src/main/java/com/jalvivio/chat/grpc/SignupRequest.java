package com.jalvivio.chat.grpc;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

/**
 * This is a lite protobuf message for a signup request. Instances are made through newBuilder() or
 * parseFrom, since the constructor and all setters are private.
 */
public final class SignupRequest extends
    GeneratedMessageLite<SignupRequest, SignupRequest.Builder> implements
    SignupRequestOrBuilder {
  /**
   * Every string starts as "" rather than null, because writeTo, getSerializedSize and VISIT call
   * isEmpty() on these fields without a null check.
   */
  private SignupRequest() {
    cellphone_ = "";
    password_ = "";
    verificationCode_ = "";
    nickname_ = "";
    deviceType_ = 0;
    sensorOriginalId_ = "";
    yidunToken_ = "";
    inviteUserId_ = "";
    transferContentType_ = "";
  }
  /**
   * The parse tag for this field is 1·8+2 = 10 (length-delimited).
   */
  public static final int CELLPHONE_FIELD_NUMBER = 1;
  private String cellphone_;
  /**
   * <pre>
   * 手机号
   * </pre>
   *
   * <code>string cellphone = 1;</code>
   *
   * @return The cellphone.
   */
  @Override
  public String getCellphone() {
    return cellphone_;
  }
  /**
   * <pre>
   * 手机号
   * </pre>
   *
   * <code>string cellphone = 1;</code>
   *
   * @return The bytes for cellphone.
   */
  @Override
  public com.google.protobuf.ByteString
      getCellphoneBytes() {
    // This encodes the String again on every call and returns a new ByteString each time.
    return com.google.protobuf.ByteString.copyFromUtf8(cellphone_);
  }
  /**
   * <pre>
   * 手机号
   * </pre>
   *
   * <code>string cellphone = 1;</code>
   *
   * @param value The cellphone to set.
   */
  private void setCellphone(
      String value) {
    // Null is rejected, so use clearCellphone() instead. An empty string is accepted but is
    // treated as unset: writeTo does not put it on the wire.
    if (value == null) { throw new NullPointerException(); }

    cellphone_ = value;
  }
  /**
   * <pre>
   * 手机号
   * </pre>
   *
   * <code>string cellphone = 1;</code>
   */
  private void clearCellphone() {

    // This resets to the default instance's value, which the constructor sets to "".
    cellphone_ = getDefaultInstance().getCellphone();
  }
  /**
   * <pre>
   * 手机号
   * </pre>
   *
   * <code>string cellphone = 1;</code>
   *
   * @param value The bytes for cellphone to set.
   */
  private void setCellphoneBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    // Invalid UTF-8 throws before the assignment, so the field keeps its previous value.
    checkByteStringIsUtf8(value);
    cellphone_ = value.toStringUtf8();
  }

  public static final int PASSWORD_FIELD_NUMBER = 2;
  private String password_;
  /**
   * <pre>
   * 密码
   * </pre>
   *
   * <code>string password = 2;</code>
   *
   * @return The password.
   */
  @Override
  public String getPassword() {
    return password_;
  }
  /**
   * <pre>
   * 密码
   * </pre>
   *
   * <code>string password = 2;</code>
   *
   * @return The bytes for password.
   */
  @Override
  public com.google.protobuf.ByteString
      getPasswordBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(password_);
  }
  /**
   * <pre>
   * 密码
   * </pre>
   *
   * <code>string password = 2;</code>
   *
   * @param value The password to set.
   */
  private void setPassword(
      String value) {
    // Same rule as cellphone: null throws, and an empty string is kept but never written.
    if (value == null) { throw new NullPointerException(); }

    password_ = value;
  }
  /**
   * <pre>
   * 密码
   * </pre>
   *
   * <code>string password = 2;</code>
   */
  private void clearPassword() {

    password_ = getDefaultInstance().getPassword();
  }
  /**
   * <pre>
   * 密码
   * </pre>
   *
   * <code>string password = 2;</code>
   *
   * @param value The bytes for password to set.
   */
  private void setPasswordBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    password_ = value.toStringUtf8();
  }

  public static final int VERIFICATION_CODE_FIELD_NUMBER = 3;
  private String verificationCode_;
  /**
   * <pre>
   * 验证码
   * </pre>
   *
   * <code>string verification_code = 3;</code>
   *
   * @return The verificationCode.
   */
  @Override
  public String getVerificationCode() {
    return verificationCode_;
  }
  /**
   * <pre>
   * 验证码
   * </pre>
   *
   * <code>string verification_code = 3;</code>
   *
   * @return The bytes for verificationCode.
   */
  @Override
  public com.google.protobuf.ByteString
      getVerificationCodeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(verificationCode_);
  }
  /**
   * <pre>
   * 验证码
   * </pre>
   *
   * <code>string verification_code = 3;</code>
   *
   * @param value The verificationCode to set.
   */
  private void setVerificationCode(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    verificationCode_ = value;
  }
  /**
   * <pre>
   * 验证码
   * </pre>
   *
   * <code>string verification_code = 3;</code>
   */
  private void clearVerificationCode() {

    verificationCode_ = getDefaultInstance().getVerificationCode();
  }
  /**
   * <pre>
   * 验证码
   * </pre>
   *
   * <code>string verification_code = 3;</code>
   *
   * @param value The bytes for verificationCode to set.
   */
  private void setVerificationCodeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    verificationCode_ = value.toStringUtf8();
  }

  public static final int NICKNAME_FIELD_NUMBER = 4;
  private String nickname_;
  /**
   * <pre>
   * 昵称
   * </pre>
   *
   * <code>string nickname = 4;</code>
   *
   * @return The nickname.
   */
  @Override
  public String getNickname() {
    return nickname_;
  }
  /**
   * <pre>
   * 昵称
   * </pre>
   *
   * <code>string nickname = 4;</code>
   *
   * @return The bytes for nickname.
   */
  @Override
  public com.google.protobuf.ByteString
      getNicknameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(nickname_);
  }
  /**
   * <pre>
   * 昵称
   * </pre>
   *
   * <code>string nickname = 4;</code>
   *
   * @param value The nickname to set.
   */
  private void setNickname(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    nickname_ = value;
  }
  /**
   * <pre>
   * 昵称
   * </pre>
   *
   * <code>string nickname = 4;</code>
   */
  private void clearNickname() {

    nickname_ = getDefaultInstance().getNickname();
  }
  /**
   * <pre>
   * 昵称
   * </pre>
   *
   * <code>string nickname = 4;</code>
   *
   * @param value The bytes for nickname to set.
   */
  private void setNicknameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    nickname_ = value.toStringUtf8();
  }

  /**
   * Field 5 is read under tag 40, which is 5·8 + wire type 0 (varint).
   */
  public static final int DEVICE_TYPE_FIELD_NUMBER = 5;
  private int deviceType_;
  /**
   * <code>DeviceType device_type = 5;</code>
   *
   * @return The enum numeric value on the wire for deviceType.
   */
  @Override
  public int getDeviceTypeValue() {
    return deviceType_;
  }
  /**
   * <code>DeviceType device_type = 5;</code>
   *
   * @return The deviceType.
   */
  @Override
  public DeviceType getDeviceType() {
    // forNumber gives null for numbers DeviceType does not define. Those are mapped to
    // UNRECOGNIZED here, while getDeviceTypeValue still returns the raw number.
    DeviceType result = DeviceType.forNumber(deviceType_);
    return result == null ? DeviceType.UNRECOGNIZED : result;
  }
  /**
   * <code>DeviceType device_type = 5;</code>
   *
   * @param value The enum numeric value on the wire for deviceType to set.
   */
  private void setDeviceTypeValue(int value) {
      // Any int is accepted, including numbers DeviceType does not define.
      deviceType_ = value;
  }
  /**
   * <code>DeviceType device_type = 5;</code>
   *
   * @param value The deviceType to set.
   */
  private void setDeviceType(DeviceType value) {
    // Null throws here. setDeviceTypeValue is the way to store a raw number.
    if (value == null) { throw new NullPointerException(); }

    deviceType_ = value.getNumber();
  }
  /**
   * <code>DeviceType device_type = 5;</code>
   */
  private void clearDeviceType() {

    // This resets to 0, the same number the constructor uses.
    deviceType_ = 0;
  }

  public static final int SENSOR_ORIGINAL_ID_FIELD_NUMBER = 6;
  private String sensorOriginalId_;
  /**
   * <pre>
   * 神策试点id
   * </pre>
   *
   * <code>string sensor_original_id = 6;</code>
   *
   * @return The sensorOriginalId.
   */
  @Override
  public String getSensorOriginalId() {
    return sensorOriginalId_;
  }
  /**
   * <pre>
   * 神策试点id
   * </pre>
   *
   * <code>string sensor_original_id = 6;</code>
   *
   * @return The bytes for sensorOriginalId.
   */
  @Override
  public com.google.protobuf.ByteString
      getSensorOriginalIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(sensorOriginalId_);
  }
  /**
   * <pre>
   * 神策试点id
   * </pre>
   *
   * <code>string sensor_original_id = 6;</code>
   *
   * @param value The sensorOriginalId to set.
   */
  private void setSensorOriginalId(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    sensorOriginalId_ = value;
  }
  /**
   * <pre>
   * 神策试点id
   * </pre>
   *
   * <code>string sensor_original_id = 6;</code>
   */
  private void clearSensorOriginalId() {

    sensorOriginalId_ = getDefaultInstance().getSensorOriginalId();
  }
  /**
   * <pre>
   * 神策试点id
   * </pre>
   *
   * <code>string sensor_original_id = 6;</code>
   *
   * @param value The bytes for sensorOriginalId to set.
   */
  private void setSensorOriginalIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    sensorOriginalId_ = value.toStringUtf8();
  }

  public static final int YIDUN_TOKEN_FIELD_NUMBER = 7;
  private String yidunToken_;
  /**
   * <pre>
   * 网易易盾Token
   * </pre>
   *
   * <code>string yidun_token = 7;</code>
   *
   * @return The yidunToken.
   */
  @Override
  public String getYidunToken() {
    return yidunToken_;
  }
  /**
   * <pre>
   * 网易易盾Token
   * </pre>
   *
   * <code>string yidun_token = 7;</code>
   *
   * @return The bytes for yidunToken.
   */
  @Override
  public com.google.protobuf.ByteString
      getYidunTokenBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(yidunToken_);
  }
  /**
   * <pre>
   * 网易易盾Token
   * </pre>
   *
   * <code>string yidun_token = 7;</code>
   *
   * @param value The yidunToken to set.
   */
  private void setYidunToken(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    yidunToken_ = value;
  }
  /**
   * <pre>
   * 网易易盾Token
   * </pre>
   *
   * <code>string yidun_token = 7;</code>
   */
  private void clearYidunToken() {

    yidunToken_ = getDefaultInstance().getYidunToken();
  }
  /**
   * <pre>
   * 网易易盾Token
   * </pre>
   *
   * <code>string yidun_token = 7;</code>
   *
   * @param value The bytes for yidunToken to set.
   */
  private void setYidunTokenBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    yidunToken_ = value.toStringUtf8();
  }

  public static final int INVITE_USER_ID_FIELD_NUMBER = 8;
  private String inviteUserId_;
  /**
   * <pre>
   * 邀请的用户id
   * </pre>
   *
   * <code>string invite_user_id = 8;</code>
   *
   * @return The inviteUserId.
   */
  @Override
  public String getInviteUserId() {
    return inviteUserId_;
  }
  /**
   * <pre>
   * 邀请的用户id
   * </pre>
   *
   * <code>string invite_user_id = 8;</code>
   *
   * @return The bytes for inviteUserId.
   */
  @Override
  public com.google.protobuf.ByteString
      getInviteUserIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(inviteUserId_);
  }
  /**
   * <pre>
   * 邀请的用户id
   * </pre>
   *
   * <code>string invite_user_id = 8;</code>
   *
   * @param value The inviteUserId to set.
   */
  private void setInviteUserId(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    inviteUserId_ = value;
  }
  /**
   * <pre>
   * 邀请的用户id
   * </pre>
   *
   * <code>string invite_user_id = 8;</code>
   */
  private void clearInviteUserId() {

    inviteUserId_ = getDefaultInstance().getInviteUserId();
  }
  /**
   * <pre>
   * 邀请的用户id
   * </pre>
   *
   * <code>string invite_user_id = 8;</code>
   *
   * @param value The bytes for inviteUserId to set.
   */
  private void setInviteUserIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    inviteUserId_ = value.toStringUtf8();
  }

  /**
   * Field 9 is read under tag 74, which is 9·8+2.
   */
  public static final int TRANSFER_CONTENT_TYPE_FIELD_NUMBER = 9;
  private String transferContentType_;
  /**
   * <code>string transfer_content_type = 9;</code>
   *
   * @return The transferContentType.
   */
  @Override
  public String getTransferContentType() {
    return transferContentType_;
  }
  /**
   * <code>string transfer_content_type = 9;</code>
   *
   * @return The bytes for transferContentType.
   */
  @Override
  public com.google.protobuf.ByteString
      getTransferContentTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(transferContentType_);
  }
  /**
   * <code>string transfer_content_type = 9;</code>
   *
   * @param value The transferContentType to set.
   */
  private void setTransferContentType(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    transferContentType_ = value;
  }
  /**
   * <code>string transfer_content_type = 9;</code>
   */
  private void clearTransferContentType() {

    transferContentType_ = getDefaultInstance().getTransferContentType();
  }
  /**
   * <code>string transfer_content_type = 9;</code>
   *
   * @param value The bytes for transferContentType to set.
   */
  private void setTransferContentTypeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    transferContentType_ = value.toStringUtf8();
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
      throws IOException {
    // Fields are written in ascending field-number order. Empty strings are skipped, so the output
    // contains only non-empty fields.
    if (!cellphone_.isEmpty()) {
      output.writeString(1, getCellphone());
    }
    if (!password_.isEmpty()) {
      output.writeString(2, getPassword());
    }
    if (!verificationCode_.isEmpty()) {
      output.writeString(3, getVerificationCode());
    }
    if (!nickname_.isEmpty()) {
      output.writeString(4, getNickname());
    }
    // The enum is left off the wire whenever it equals DEVICE_TYPE_ANDROID's number, so a reader
    // sees that value as absent. getSerializedSize uses the same test, so change both together or
    // the computed size will not match the bytes written.
    if (deviceType_ != DeviceType.DEVICE_TYPE_ANDROID.getNumber()) {
      output.writeEnum(5, deviceType_);
    }
    if (!sensorOriginalId_.isEmpty()) {
      output.writeString(6, getSensorOriginalId());
    }
    if (!yidunToken_.isEmpty()) {
      output.writeString(7, getYidunToken());
    }
    if (!inviteUserId_.isEmpty()) {
      output.writeString(8, getInviteUserId());
    }
    if (!transferContentType_.isEmpty()) {
      output.writeString(9, getTransferContentType());
    }
  }

  @Override
  public int getSerializedSize() {
    // A value of -1 means the size has not been computed yet. The cached size is never reset here,
    // so fields must not change once it has been read. Builder mutations go through copyOnWrite
    // first.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Each string field costs tag bytes + varint length + UTF-8 bytes. An 11-digit cellphone gives
    // 1 + 1 + 11 = 13. A two-character Chinese nickname (3 UTF-8 bytes each) gives 1 + 1 + 6 = 8.
    // Empty strings add nothing.
    size = 0;
    if (!cellphone_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getCellphone());
    }
    if (!password_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getPassword());
    }
    if (!verificationCode_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getVerificationCode());
    }
    if (!nickname_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getNickname());
    }
    if (deviceType_ != DeviceType.DEVICE_TYPE_ANDROID.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(5, deviceType_);
    }
    if (!sensorOriginalId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(6, getSensorOriginalId());
    }
    if (!yidunToken_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(7, getYidunToken());
    }
    if (!inviteUserId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(8, getInviteUserId());
    }
    if (!transferContentType_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(9, getTransferContentType());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static SignupRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Every parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype. Malformed
    // input fails with InvalidProtocolBufferException.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SignupRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SignupRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SignupRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SignupRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SignupRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * The stream must hold a varint byte length before the message bytes. Reading that length limits
   * how far parsing advances, so further messages can follow in the same stream.
   */
  public static SignupRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SignupRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SignupRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SignupRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The cast holds because NEW_BUILDER in dynamicMethod returns this class's Builder.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SignupRequest prototype) {
    // The builder starts from the default instance and merges prototype into it. prototype itself
    // is not modified.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   **
   * 新用户注册
   * </pre>
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        SignupRequest, Builder> implements
      SignupRequestOrBuilder {
    // Construct using com.jalvivio.chat.grpc.SignupRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 手机号
     * </pre>
     *
     * <code>string cellphone = 1;</code>
     *
     * @return The cellphone.
     */
    @Override
    public String getCellphone() {
      return instance.getCellphone();
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     *
     * <code>string cellphone = 1;</code>
     *
     * @return The bytes for cellphone.
     */
    @Override
    public com.google.protobuf.ByteString
        getCellphoneBytes() {
      return instance.getCellphoneBytes();
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     *
     * <code>string cellphone = 1;</code>
     *
     * @param value The cellphone to set.
     * @return This builder for chaining.
     */
    public Builder setCellphone(
        String value) {
      // Every mutating builder method calls copyOnWrite before touching instance, so a message
      // already taken from this builder is not altered by later calls.
      copyOnWrite();
      instance.setCellphone(value);
      return this;
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     *
     * <code>string cellphone = 1;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearCellphone() {
      copyOnWrite();
      instance.clearCellphone();
      return this;
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     *
     * <code>string cellphone = 1;</code>
     *
     * @param value The bytes for cellphone to set.
     * @return This builder for chaining.
     */
    public Builder setCellphoneBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCellphoneBytes(value);
      return this;
    }

    /**
     * <pre>
     * 密码
     * </pre>
     *
     * <code>string password = 2;</code>
     *
     * @return The password.
     */
    @Override
    public String getPassword() {
      return instance.getPassword();
    }
    /**
     * <pre>
     * 密码
     * </pre>
     *
     * <code>string password = 2;</code>
     *
     * @return The bytes for password.
     */
    @Override
    public com.google.protobuf.ByteString
        getPasswordBytes() {
      return instance.getPasswordBytes();
    }
    /**
     * <pre>
     * 密码
     * </pre>
     *
     * <code>string password = 2;</code>
     *
     * @param value The password to set.
     * @return This builder for chaining.
     */
    public Builder setPassword(
        String value) {
      copyOnWrite();
      instance.setPassword(value);
      return this;
    }
    /**
     * <pre>
     * 密码
     * </pre>
     *
     * <code>string password = 2;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearPassword() {
      copyOnWrite();
      instance.clearPassword();
      return this;
    }
    /**
     * <pre>
     * 密码
     * </pre>
     *
     * <code>string password = 2;</code>
     *
     * @param value The bytes for password to set.
     * @return This builder for chaining.
     */
    public Builder setPasswordBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPasswordBytes(value);
      return this;
    }

    /**
     * <pre>
     * 验证码
     * </pre>
     *
     * <code>string verification_code = 3;</code>
     *
     * @return The verificationCode.
     */
    @Override
    public String getVerificationCode() {
      return instance.getVerificationCode();
    }
    /**
     * <pre>
     * 验证码
     * </pre>
     *
     * <code>string verification_code = 3;</code>
     *
     * @return The bytes for verificationCode.
     */
    @Override
    public com.google.protobuf.ByteString
        getVerificationCodeBytes() {
      return instance.getVerificationCodeBytes();
    }
    /**
     * <pre>
     * 验证码
     * </pre>
     *
     * <code>string verification_code = 3;</code>
     *
     * @param value The verificationCode to set.
     * @return This builder for chaining.
     */
    public Builder setVerificationCode(
        String value) {
      copyOnWrite();
      instance.setVerificationCode(value);
      return this;
    }
    /**
     * <pre>
     * 验证码
     * </pre>
     *
     * <code>string verification_code = 3;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearVerificationCode() {
      copyOnWrite();
      instance.clearVerificationCode();
      return this;
    }
    /**
     * <pre>
     * 验证码
     * </pre>
     *
     * <code>string verification_code = 3;</code>
     *
     * @param value The bytes for verificationCode to set.
     * @return This builder for chaining.
     */
    public Builder setVerificationCodeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setVerificationCodeBytes(value);
      return this;
    }

    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string nickname = 4;</code>
     *
     * @return The nickname.
     */
    @Override
    public String getNickname() {
      return instance.getNickname();
    }
    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string nickname = 4;</code>
     *
     * @return The bytes for nickname.
     */
    @Override
    public com.google.protobuf.ByteString
        getNicknameBytes() {
      return instance.getNicknameBytes();
    }
    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string nickname = 4;</code>
     *
     * @param value The nickname to set.
     * @return This builder for chaining.
     */
    public Builder setNickname(
        String value) {
      copyOnWrite();
      instance.setNickname(value);
      return this;
    }
    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string nickname = 4;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearNickname() {
      copyOnWrite();
      instance.clearNickname();
      return this;
    }
    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string nickname = 4;</code>
     *
     * @param value The bytes for nickname to set.
     * @return This builder for chaining.
     */
    public Builder setNicknameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNicknameBytes(value);
      return this;
    }

    /**
     * <code>DeviceType device_type = 5;</code>
     *
     * @return The enum numeric value on the wire for deviceType.
     */
    @Override
    public int getDeviceTypeValue() {
      return instance.getDeviceTypeValue();
    }
    /**
     * <code>DeviceType device_type = 5;</code>
     *
     * @param value The enum numeric value on the wire for deviceType to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceTypeValue(int value) {
      copyOnWrite();
      instance.setDeviceTypeValue(value);
      return this;
    }
    /**
     * <code>DeviceType device_type = 5;</code>
     *
     * @return The deviceType.
     */
    @Override
    public DeviceType getDeviceType() {
      return instance.getDeviceType();
    }
    /**
     * <code>DeviceType device_type = 5;</code>
     *
     * @param value The deviceType to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceType(DeviceType value) {
      copyOnWrite();
      instance.setDeviceType(value);
      return this;
    }
    /**
     * <code>DeviceType device_type = 5;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearDeviceType() {
      copyOnWrite();
      instance.clearDeviceType();
      return this;
    }

    /**
     * <pre>
     * 神策试点id
     * </pre>
     *
     * <code>string sensor_original_id = 6;</code>
     *
     * @return The sensorOriginalId.
     */
    @Override
    public String getSensorOriginalId() {
      return instance.getSensorOriginalId();
    }
    /**
     * <pre>
     * 神策试点id
     * </pre>
     *
     * <code>string sensor_original_id = 6;</code>
     *
     * @return The bytes for sensorOriginalId.
     */
    @Override
    public com.google.protobuf.ByteString
        getSensorOriginalIdBytes() {
      return instance.getSensorOriginalIdBytes();
    }
    /**
     * <pre>
     * 神策试点id
     * </pre>
     *
     * <code>string sensor_original_id = 6;</code>
     *
     * @param value The sensorOriginalId to set.
     * @return This builder for chaining.
     */
    public Builder setSensorOriginalId(
        String value) {
      copyOnWrite();
      instance.setSensorOriginalId(value);
      return this;
    }
    /**
     * <pre>
     * 神策试点id
     * </pre>
     *
     * <code>string sensor_original_id = 6;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearSensorOriginalId() {
      copyOnWrite();
      instance.clearSensorOriginalId();
      return this;
    }
    /**
     * <pre>
     * 神策试点id
     * </pre>
     *
     * <code>string sensor_original_id = 6;</code>
     *
     * @param value The bytes for sensorOriginalId to set.
     * @return This builder for chaining.
     */
    public Builder setSensorOriginalIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSensorOriginalIdBytes(value);
      return this;
    }

    /**
     * <pre>
     * 网易易盾Token
     * </pre>
     *
     * <code>string yidun_token = 7;</code>
     *
     * @return The yidunToken.
     */
    @Override
    public String getYidunToken() {
      return instance.getYidunToken();
    }
    /**
     * <pre>
     * 网易易盾Token
     * </pre>
     *
     * <code>string yidun_token = 7;</code>
     *
     * @return The bytes for yidunToken.
     */
    @Override
    public com.google.protobuf.ByteString
        getYidunTokenBytes() {
      return instance.getYidunTokenBytes();
    }
    /**
     * <pre>
     * 网易易盾Token
     * </pre>
     *
     * <code>string yidun_token = 7;</code>
     *
     * @param value The yidunToken to set.
     * @return This builder for chaining.
     */
    public Builder setYidunToken(
        String value) {
      copyOnWrite();
      instance.setYidunToken(value);
      return this;
    }
    /**
     * <pre>
     * 网易易盾Token
     * </pre>
     *
     * <code>string yidun_token = 7;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearYidunToken() {
      copyOnWrite();
      instance.clearYidunToken();
      return this;
    }
    /**
     * <pre>
     * 网易易盾Token
     * </pre>
     *
     * <code>string yidun_token = 7;</code>
     *
     * @param value The bytes for yidunToken to set.
     * @return This builder for chaining.
     */
    public Builder setYidunTokenBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setYidunTokenBytes(value);
      return this;
    }

    /**
     * <pre>
     * 邀请的用户id
     * </pre>
     *
     * <code>string invite_user_id = 8;</code>
     *
     * @return The inviteUserId.
     */
    @Override
    public String getInviteUserId() {
      return instance.getInviteUserId();
    }
    /**
     * <pre>
     * 邀请的用户id
     * </pre>
     *
     * <code>string invite_user_id = 8;</code>
     *
     * @return The bytes for inviteUserId.
     */
    @Override
    public com.google.protobuf.ByteString
        getInviteUserIdBytes() {
      return instance.getInviteUserIdBytes();
    }
    /**
     * <pre>
     * 邀请的用户id
     * </pre>
     *
     * <code>string invite_user_id = 8;</code>
     *
     * @param value The inviteUserId to set.
     * @return This builder for chaining.
     */
    public Builder setInviteUserId(
        String value) {
      copyOnWrite();
      instance.setInviteUserId(value);
      return this;
    }
    /**
     * <pre>
     * 邀请的用户id
     * </pre>
     *
     * <code>string invite_user_id = 8;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearInviteUserId() {
      copyOnWrite();
      instance.clearInviteUserId();
      return this;
    }
    /**
     * <pre>
     * 邀请的用户id
     * </pre>
     *
     * <code>string invite_user_id = 8;</code>
     *
     * @param value The bytes for inviteUserId to set.
     * @return This builder for chaining.
     */
    public Builder setInviteUserIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setInviteUserIdBytes(value);
      return this;
    }

    /**
     * <code>string transfer_content_type = 9;</code>
     *
     * @return The transferContentType.
     */
    @Override
    public String getTransferContentType() {
      return instance.getTransferContentType();
    }
    /**
     * <code>string transfer_content_type = 9;</code>
     *
     * @return The bytes for transferContentType.
     */
    @Override
    public com.google.protobuf.ByteString
        getTransferContentTypeBytes() {
      return instance.getTransferContentTypeBytes();
    }
    /**
     * <code>string transfer_content_type = 9;</code>
     *
     * @param value The transferContentType to set.
     * @return This builder for chaining.
     */
    public Builder setTransferContentType(
        String value) {
      copyOnWrite();
      instance.setTransferContentType(value);
      return this;
    }
    /**
     * <code>string transfer_content_type = 9;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearTransferContentType() {
      copyOnWrite();
      instance.clearTransferContentType();
      return this;
    }
    /**
     * <code>string transfer_content_type = 9;</code>
     *
     * @param value The bytes for transferContentType to set.
     * @return This builder for chaining.
     */
    public Builder setTransferContentTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTransferContentTypeBytes(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      // Each parse and each builder copy starts from a new instance holding the constructor's
      // empty defaults.
      case NEW_MUTABLE_INSTANCE: {
        return new SignupRequest();
      }
      // Any non-null result reports the message as initialized. No field is checked, so every
      // instance passes.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Every field is an immutable String or an int, so there is nothing to freeze.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // The visitor receives a "has value" flag for each field: non-empty for strings, non-zero
        // for the enum. An empty string or a zero in either message is therefore reported as
        // unset.
        Visitor visitor = (Visitor) arg0;
        SignupRequest other = (SignupRequest) arg1;
        cellphone_ = visitor.visitString(
            !cellphone_.isEmpty(), cellphone_,
            !other.cellphone_.isEmpty(), other.cellphone_);
        password_ = visitor.visitString(
            !password_.isEmpty(), password_,
            !other.password_.isEmpty(), other.password_);
        verificationCode_ = visitor.visitString(
            !verificationCode_.isEmpty(), verificationCode_,
            !other.verificationCode_.isEmpty(), other.verificationCode_);
        nickname_ = visitor.visitString(
            !nickname_.isEmpty(), nickname_,
            !other.nickname_.isEmpty(), other.nickname_);
        // For the enum, the "set" flag is a non-zero number. writeTo's own skip test compares
        // against DEVICE_TYPE_ANDROID's number instead.
        deviceType_ = visitor.visitInt(
            deviceType_ != 0, deviceType_,
            other.deviceType_ != 0, other.deviceType_);
        sensorOriginalId_ = visitor.visitString(
            !sensorOriginalId_.isEmpty(), sensorOriginalId_,
            !other.sensorOriginalId_.isEmpty(), other.sensorOriginalId_);
        yidunToken_ = visitor.visitString(
            !yidunToken_.isEmpty(), yidunToken_,
            !other.yidunToken_.isEmpty(), other.yidunToken_);
        inviteUserId_ = visitor.visitString(
            !inviteUserId_.isEmpty(), inviteUserId_,
            !other.inviteUserId_.isEmpty(), other.inviteUserId_);
        transferContentType_ = visitor.visitString(
            !transferContentType_.isEmpty(), transferContentType_,
            !other.transferContentType_.isEmpty(), other.transferContentType_);
        return this;
      }
      // No return ends this case. After the loop finishes, control falls through into
      // GET_DEFAULT_INSTANCE, so a completed merge returns DEFAULT_INSTANCE, and the "fallthrough"
      // suppression above covers this. The parsed values are stored in this instance's fields, not
      // in the returned one.
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            // Each tag is the field number times 8 plus the wire type. For example, 10 = 1·8+2
            // (length-delimited string, field 1), 40 = 5·8+0 (varint, field 5) and 74 = 9·8+2.
            // Renumbering a field needs the matching change here, in writeTo, in getSerializedSize
            // and in its *_FIELD_NUMBER constant.
            switch (tag) {
              // readTag returns 0 at the end of input, which ends the loop.
              case 0:
                done = true;
                break;
              case 10: {
                // readStringRequireUtf8 rejects bytes that are not valid UTF-8 with
                // InvalidProtocolBufferException, which is caught below.
                String s = input.readStringRequireUtf8();

                // If the same field appears more than once in the input, each occurrence
                // overwrites the previous one, so the last one wins.
                cellphone_ = s;
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();

                password_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                verificationCode_ = s;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                nickname_ = s;
                break;
              }
              case 40: {
                int rawValue = input.readEnum();
                  // The raw number is stored without checking it against DeviceType, so undefined
                  // values survive a parse-and-write round trip. getDeviceType reports them as
                  // UNRECOGNIZED.
                  deviceType_ = rawValue;
                break;
              }
              case 50: {
                String s = input.readStringRequireUtf8();

                sensorOriginalId_ = s;
                break;
              }
              case 58: {
                String s = input.readStringRequireUtf8();

                yidunToken_ = s;
                break;
              }
              case 66: {
                String s = input.readStringRequireUtf8();

                inviteUserId_ = s;
                break;
              }
              case 74: {
                String s = input.readStringRequireUtf8();

                transferContentType_ = s;
                break;
              }
              default: {
                // Fields with unknown tags are skipped and not kept anywhere in this message.
                // skipField returns false on an end-group tag, which also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Parse errors leave dynamicMethod as a RuntimeException that carries this partly filled
          // message. Fields read before the error keep their values.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Other I/O failures are rewrapped as InvalidProtocolBufferException with the same text,
          // so the RuntimeException always wraps one exception type.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // PARSER is built lazily with double-checked locking. Because PARSER is volatile, a thread
        // that sees it non-null also sees the finished parser.
        if (PARSER == null) {    synchronized (SignupRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // This is reached only for a MethodToInvoke value not handled by a case above.
    throw new UnsupportedOperationException();
  }


  /**
   * This instance is created by the private constructor, so every string field is "" and
   * deviceType_ is 0. The string clear methods copy their values from here.
   */
  private static final SignupRequest DEFAULT_INSTANCE = new SignupRequest();
  static {
    // This runs once at class load, before any parseFrom, newBuilder or parser call can use the
    // instance.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static SignupRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * PARSER is written only inside the synchronized block of GET_PARSER and read through parser().
   */
  private static volatile com.google.protobuf.Parser<SignupRequest> PARSER;

  /**
   * This returns the shared parser, which is created on first use in GET_PARSER.
   */
  public static com.google.protobuf.Parser<SignupRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
