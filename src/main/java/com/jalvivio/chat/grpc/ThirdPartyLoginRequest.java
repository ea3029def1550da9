/*
 * Holds a login request of six fields (four strings, two enums kept as raw ints) and converts it
 * to and from the protocol-buffer wire format. Callers build instances through the nested Builder,
 * whose setters call copyOnWrite and then the private setters on the instance it wraps. writeTo
 * and getSerializedSize walk the fields in field-number order and skip default values. Parsing and
 * merging go through dynamicMethod, whose stream case dispatches on wire tags. A single immutable
 * DEFAULT_INSTANCE seeds every builder, parser and clear operation.
 */
package com.jalvivio.chat.grpc;

/**
 * Protobuf type {@code ThirdPartyLoginRequest}
 */
public  final class ThirdPartyLoginRequest extends
        com.google.protobuf.GeneratedMessageLite<
                ThirdPartyLoginRequest, ThirdPartyLoginRequest.Builder> implements
        // @@protoc_insertion_point(message_implements:ThirdPartyLoginRequest)
        ThirdPartyLoginRequestOrBuilder {
    /**
     * Starts every string field at "" rather than null; writeTo, getSerializedSize and the VISIT
     * case call isEmpty on these fields without a null check, and every setter rejects null, so a
     * string field is never null.
     */
    private ThirdPartyLoginRequest() {
        credential_ = "";
        state_ = "";
        weiboUid_ = "";
        qqOpenid_ = "";
    }
    /**
     * Field numbers match the tags read in MERGE_FROM_STREAM, where tag = (field number << 3) |
     * wire type; field 1 as a length-delimited string (wire type 2) gives 10.
     */
    public static final int CREDENTIAL_FIELD_NUMBER = 1;
    private java.lang.String credential_;
    /**
     * <pre>
     * 第三方登录验证码
     * </pre>
     *
     * <code>string credential = 1;</code>
     */
    public java.lang.String getCredential() {
        return credential_;
    }
    /**
     * <pre>
     * 第三方登录验证码
     * </pre>
     *
     * <code>string credential = 1;</code>
     */
    public com.google.protobuf.ByteString
    getCredentialBytes() {
        // Encodes credential_ to UTF-8 on every call rather than caching the bytes, so repeated
        // calls repeat the encoding work.
        return com.google.protobuf.ByteString.copyFromUtf8(credential_);
    }
    /**
     * <pre>
     * 第三方登录验证码
     * </pre>
     *
     * <code>string credential = 1;</code>
     */
    private void setCredential(
            java.lang.String value) {
        // Rejecting null here keeps the never-null invariant that serialization relies on.
        if (value == null) {
            throw new NullPointerException();
        }

        credential_ = value;
    }
    /**
     * <pre>
     * 第三方登录验证码
     * </pre>
     *
     * <code>string credential = 1;</code>
     */
    private void clearCredential() {

        // Clearing copies the default instance's value, which the constructor set to "", so a
        // cleared field is skipped by writeTo.
        credential_ = getDefaultInstance().getCredential();
    }
    /**
     * <pre>
     * 第三方登录验证码
     * </pre>
     *
     * <code>string credential = 1;</code>
     */
    private void setCredentialBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Validation comes before the assignment, so invalid UTF-8 leaves credential_ as it was
        // instead of storing a lossy decode.
        checkByteStringIsUtf8(value);
        credential_ = value.toStringUtf8();
    }

    public static final int DEVICE_TYPE_FIELD_NUMBER = 2;
    /**
     * Kept as the raw wire number rather than as a DeviceType, so a number this enum does not know
     * still survives a parse-and-write round trip.
     */
    private int deviceType_;
    /**
     * <pre>
     * 设备类型
     * </pre>
     *
     * <code>.DeviceType device_type = 2;</code>
     */
    public int getDeviceTypeValue() {
        return deviceType_;
    }
    /**
     * <pre>
     * 设备类型
     * </pre>
     *
     * <code>.DeviceType device_type = 2;</code>
     */
    public DeviceType getDeviceType() {
        // forNumber yields null for a number outside the enum; that case is reported as
        // UNRECOGNIZED, while getDeviceTypeValue still returns the actual number.
        DeviceType result = DeviceType.forNumber(deviceType_);
        return result == null ? DeviceType.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * 设备类型
     * </pre>
     *
     * <code>.DeviceType device_type = 2;</code>
     */
    private void setDeviceTypeValue(int value) {

        // No range check: any int is stored, and getDeviceType maps numbers it does not recognise
        // to UNRECOGNIZED.
        deviceType_ = value;
    }
    /**
     * <pre>
     * 设备类型
     * </pre>
     *
     * <code>.DeviceType device_type = 2;</code>
     */
    private void setDeviceType(DeviceType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Only the enum's wire number is stored; UNRECOGNIZED is not rejected here, and its
        // getNumber is left to the enum's own code.
        deviceType_ = value.getNumber();
    }
    /**
     * <pre>
     * 设备类型
     * </pre>
     *
     * <code>.DeviceType device_type = 2;</code>
     */
    private void clearDeviceType() {

        // Zero is the proto3 default for an enum field, the same value the VISIT case treats as
        // unset.
        deviceType_ = 0;
    }

    public static final int PLATFORM_FIELD_NUMBER = 3;
    private int platform_;
    /**
     * <pre>
     * 第三方平台
     * </pre>
     *
     * <code>.ThirdPartyPlatform platform = 3;</code>
     */
    public int getPlatformValue() {
        return platform_;
    }
    /**
     * <pre>
     * 第三方平台
     * </pre>
     *
     * <code>.ThirdPartyPlatform platform = 3;</code>
     */
    public ThirdPartyPlatform getPlatform() {
        // Same scheme as getDeviceType: an unknown platform_ number reads back as UNRECOGNIZED,
        // and the raw value stays available from getPlatformValue.
        ThirdPartyPlatform result = ThirdPartyPlatform.forNumber(platform_);
        return result == null ? ThirdPartyPlatform.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * 第三方平台
     * </pre>
     *
     * <code>.ThirdPartyPlatform platform = 3;</code>
     */
    private void setPlatformValue(int value) {

        platform_ = value;
    }
    /**
     * <pre>
     * 第三方平台
     * </pre>
     *
     * <code>.ThirdPartyPlatform platform = 3;</code>
     */
    private void setPlatform(ThirdPartyPlatform value) {
        if (value == null) {
            throw new NullPointerException();
        }

        platform_ = value.getNumber();
    }
    /**
     * <pre>
     * 第三方平台
     * </pre>
     *
     * <code>.ThirdPartyPlatform platform = 3;</code>
     */
    private void clearPlatform() {

        platform_ = 0;
    }

    public static final int STATE_FIELD_NUMBER = 4;
    private java.lang.String state_;
    /**
     * <pre>
     * 状态
     * </pre>
     *
     * <code>string state = 4;</code>
     */
    public java.lang.String getState() {
        return state_;
    }
    /**
     * <pre>
     * 状态
     * </pre>
     *
     * <code>string state = 4;</code>
     */
    public com.google.protobuf.ByteString
    getStateBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(state_);
    }
    /**
     * <pre>
     * 状态
     * </pre>
     *
     * <code>string state = 4;</code>
     */
    private void setState(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        state_ = value;
    }
    /**
     * <pre>
     * 状态
     * </pre>
     *
     * <code>string state = 4;</code>
     */
    private void clearState() {

        // Same reset-to-default rule as clearCredential, so an empty state is omitted from the
        // output.
        state_ = getDefaultInstance().getState();
    }
    /**
     * <pre>
     * 状态
     * </pre>
     *
     * <code>string state = 4;</code>
     */
    private void setStateBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // As with credential, bytes that are not valid UTF-8 are rejected before state_ changes.
        checkByteStringIsUtf8(value);
        state_ = value.toStringUtf8();
    }

    public static final int WEIBO_UID_FIELD_NUMBER = 5;
    private java.lang.String weiboUid_;
    /**
     * <pre>
     * 微博分配的用户ID
     * </pre>
     *
     * <code>string weibo_uid = 5;</code>
     */
    public java.lang.String getWeiboUid() {
        return weiboUid_;
    }
    /**
     * <pre>
     * 微博分配的用户ID
     * </pre>
     *
     * <code>string weibo_uid = 5;</code>
     */
    public com.google.protobuf.ByteString
    getWeiboUidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(weiboUid_);
    }
    /**
     * <pre>
     * 微博分配的用户ID
     * </pre>
     *
     * <code>string weibo_uid = 5;</code>
     */
    private void setWeiboUid(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        weiboUid_ = value;
    }
    /**
     * <pre>
     * 微博分配的用户ID
     * </pre>
     *
     * <code>string weibo_uid = 5;</code>
     */
    private void clearWeiboUid() {

        weiboUid_ = getDefaultInstance().getWeiboUid();
    }
    /**
     * <pre>
     * 微博分配的用户ID
     * </pre>
     *
     * <code>string weibo_uid = 5;</code>
     */
    private void setWeiboUidBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        // Only a ByteString that passed the UTF-8 check reaches this decode, so the stored text
        // matches the bytes exactly.
        weiboUid_ = value.toStringUtf8();
    }

    public static final int QQ_OPENID_FIELD_NUMBER = 6;
    private java.lang.String qqOpenid_;
    /**
     * <pre>
     *QQ 返回的ID
     * </pre>
     *
     * <code>string qq_openid = 6;</code>
     */
    public java.lang.String getQqOpenid() {
        return qqOpenid_;
    }
    /**
     * <pre>
     *QQ 返回的ID
     * </pre>
     *
     * <code>string qq_openid = 6;</code>
     */
    public com.google.protobuf.ByteString
    getQqOpenidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(qqOpenid_);
    }
    /**
     * <pre>
     *QQ 返回的ID
     * </pre>
     *
     * <code>string qq_openid = 6;</code>
     */
    private void setQqOpenid(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        qqOpenid_ = value;
    }
    /**
     * <pre>
     *QQ 返回的ID
     * </pre>
     *
     * <code>string qq_openid = 6;</code>
     */
    private void clearQqOpenid() {

        qqOpenid_ = getDefaultInstance().getQqOpenid();
    }
    /**
     * <pre>
     *QQ 返回的ID
     * </pre>
     *
     * <code>string qq_openid = 6;</code>
     */
    private void setQqOpenidBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        qqOpenid_ = value.toStringUtf8();
    }

    /**
     * Writes fields in ascending field-number order and leaves out any field that holds its
     * default value, so an all-default request serializes to zero bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        if (!credential_.isEmpty()) {
            output.writeString(1, getCredential());
        }
        // The enum is written only when it differs from DEVICE_TYPE_ANDROID's number, the value
        // this method treats as the default.
        if (deviceType_ != DeviceType.DEVICE_TYPE_ANDROID.getNumber()) {
            output.writeEnum(2, deviceType_);
        }
        // Likewise, platform_ is omitted when it equals SMARITSAN's number.
        if (platform_ != ThirdPartyPlatform.SMARITSAN.getNumber()) {
            output.writeEnum(3, platform_);
        }
        if (!state_.isEmpty()) {
            output.writeString(4, getState());
        }
        if (!weiboUid_.isEmpty()) {
            output.writeString(5, getWeiboUid());
        }
        if (!qqOpenid_.isEmpty()) {
            output.writeString(6, getQqOpenid());
        }
    }

    public int getSerializedSize() {
        // The size is cached after the first computation; -1 means it has not been computed yet.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!credential_.isEmpty()) {
            // Worked example: credential "abc" costs 1 tag byte + 1 length byte + 3 content bytes
            // = 5.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getCredential());
        }
        if (deviceType_ != DeviceType.DEVICE_TYPE_ANDROID.getNumber()) {
            // An enum is sized as a varint: the value 5 on field 2 takes 1 tag byte + 1 value byte
            // = 2, while a negative raw value takes a 10-byte varint, so 11 bytes in all.
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(2, deviceType_);
        }
        if (platform_ != ThirdPartyPlatform.SMARITSAN.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(3, platform_);
        }
        if (!state_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(4, getState());
        }
        if (!weiboUid_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(5, getWeiboUid());
        }
        if (!qqOpenid_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(6, getQqOpenid());
        }
        // Caching is only sound while the instance does not change; builders call copyOnWrite
        // before mutating.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype, which then
     * drives the MERGE_FROM_STREAM case of dynamicMethod on a fresh mutable instance.
     */
    public static ThirdPartyLoginRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ThirdPartyLoginRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ThirdPartyLoginRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ThirdPartyLoginRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ThirdPartyLoginRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ThirdPartyLoginRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * The delimited variants first read a varint length prefix, then parse exactly that many
     * bytes, so several messages can be read from one stream in sequence.
     */
    public static ThirdPartyLoginRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ThirdPartyLoginRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ThirdPartyLoginRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ThirdPartyLoginRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder starts from a copy of the default instance, so every field starts empty or zero.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype onto the defaults; only fields the prototype holds with non-default
     * values are copied over.
     */
    public static Builder newBuilder(ThirdPartyLoginRequest prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ThirdPartyLoginRequest}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    ThirdPartyLoginRequest, Builder> implements
            // @@protoc_insertion_point(builder_implements:ThirdPartyLoginRequest)
            ThirdPartyLoginRequestOrBuilder {
        // Construct using com.jalvivio.chat.grpc.ThirdPartyLoginRequest.newBuilder()
        private Builder() {
            // The builder wraps a copy of DEFAULT_INSTANCE that it edits in place through the
            // private setters.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 第三方登录验证码
         * </pre>
         *
         * <code>string credential = 1;</code>
         */
        public java.lang.String getCredential() {
            return instance.getCredential();
        }
        /**
         * <pre>
         * 第三方登录验证码
         * </pre>
         *
         * <code>string credential = 1;</code>
         */
        public com.google.protobuf.ByteString
        getCredentialBytes() {
            return instance.getCredentialBytes();
        }
        /**
         * <pre>
         * 第三方登录验证码
         * </pre>
         *
         * <code>string credential = 1;</code>
         */
        public Builder setCredential(
                java.lang.String value) {
            // copyOnWrite runs before every mutation so that a message already handed out by
            // build() is not changed by later edits to this builder.
            copyOnWrite();
            instance.setCredential(value);
            return this;
        }
        /**
         * <pre>
         * 第三方登录验证码
         * </pre>
         *
         * <code>string credential = 1;</code>
         */
        public Builder clearCredential() {
            copyOnWrite();
            instance.clearCredential();
            return this;
        }
        /**
         * <pre>
         * 第三方登录验证码
         * </pre>
         *
         * <code>string credential = 1;</code>
         */
        public Builder setCredentialBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCredentialBytes(value);
            return this;
        }

        /**
         * <pre>
         * 设备类型
         * </pre>
         *
         * <code>.DeviceType device_type = 2;</code>
         */
        public int getDeviceTypeValue() {
            return instance.getDeviceTypeValue();
        }
        /**
         * <pre>
         * 设备类型
         * </pre>
         *
         * <code>.DeviceType device_type = 2;</code>
         */
        public Builder setDeviceTypeValue(int value) {
            // Passes the int through unchecked, which lets a caller set a number the DeviceType
            // enum does not define.
            copyOnWrite();
            instance.setDeviceTypeValue(value);
            return this;
        }
        /**
         * <pre>
         * 设备类型
         * </pre>
         *
         * <code>.DeviceType device_type = 2;</code>
         */
        public DeviceType getDeviceType() {
            return instance.getDeviceType();
        }
        /**
         * <pre>
         * 设备类型
         * </pre>
         *
         * <code>.DeviceType device_type = 2;</code>
         */
        public Builder setDeviceType(DeviceType value) {
            copyOnWrite();
            instance.setDeviceType(value);
            return this;
        }
        /**
         * <pre>
         * 设备类型
         * </pre>
         *
         * <code>.DeviceType device_type = 2;</code>
         */
        public Builder clearDeviceType() {
            copyOnWrite();
            instance.clearDeviceType();
            return this;
        }

        /**
         * <pre>
         * 第三方平台
         * </pre>
         *
         * <code>.ThirdPartyPlatform platform = 3;</code>
         */
        public int getPlatformValue() {
            return instance.getPlatformValue();
        }
        /**
         * <pre>
         * 第三方平台
         * </pre>
         *
         * <code>.ThirdPartyPlatform platform = 3;</code>
         */
        public Builder setPlatformValue(int value) {
            copyOnWrite();
            instance.setPlatformValue(value);
            return this;
        }
        /**
         * <pre>
         * 第三方平台
         * </pre>
         *
         * <code>.ThirdPartyPlatform platform = 3;</code>
         */
        public ThirdPartyPlatform getPlatform() {
            return instance.getPlatform();
        }
        /**
         * <pre>
         * 第三方平台
         * </pre>
         *
         * <code>.ThirdPartyPlatform platform = 3;</code>
         */
        public Builder setPlatform(ThirdPartyPlatform value) {
            // Null goes through to the instance setter, which throws NullPointerException after
            // copyOnWrite has already run.
            copyOnWrite();
            instance.setPlatform(value);
            return this;
        }
        /**
         * <pre>
         * 第三方平台
         * </pre>
         *
         * <code>.ThirdPartyPlatform platform = 3;</code>
         */
        public Builder clearPlatform() {
            copyOnWrite();
            instance.clearPlatform();
            return this;
        }

        /**
         * <pre>
         * 状态
         * </pre>
         *
         * <code>string state = 4;</code>
         */
        public java.lang.String getState() {
            return instance.getState();
        }
        /**
         * <pre>
         * 状态
         * </pre>
         *
         * <code>string state = 4;</code>
         */
        public com.google.protobuf.ByteString
        getStateBytes() {
            return instance.getStateBytes();
        }
        /**
         * <pre>
         * 状态
         * </pre>
         *
         * <code>string state = 4;</code>
         */
        public Builder setState(
                java.lang.String value) {
            copyOnWrite();
            instance.setState(value);
            return this;
        }
        /**
         * <pre>
         * 状态
         * </pre>
         *
         * <code>string state = 4;</code>
         */
        public Builder clearState() {
            copyOnWrite();
            instance.clearState();
            return this;
        }
        /**
         * <pre>
         * 状态
         * </pre>
         *
         * <code>string state = 4;</code>
         */
        public Builder setStateBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setStateBytes(value);
            return this;
        }

        /**
         * <pre>
         * 微博分配的用户ID
         * </pre>
         *
         * <code>string weibo_uid = 5;</code>
         */
        public java.lang.String getWeiboUid() {
            return instance.getWeiboUid();
        }
        /**
         * <pre>
         * 微博分配的用户ID
         * </pre>
         *
         * <code>string weibo_uid = 5;</code>
         */
        public com.google.protobuf.ByteString
        getWeiboUidBytes() {
            return instance.getWeiboUidBytes();
        }
        /**
         * <pre>
         * 微博分配的用户ID
         * </pre>
         *
         * <code>string weibo_uid = 5;</code>
         */
        public Builder setWeiboUid(
                java.lang.String value) {
            copyOnWrite();
            instance.setWeiboUid(value);
            return this;
        }
        /**
         * <pre>
         * 微博分配的用户ID
         * </pre>
         *
         * <code>string weibo_uid = 5;</code>
         */
        public Builder clearWeiboUid() {
            copyOnWrite();
            instance.clearWeiboUid();
            return this;
        }
        /**
         * <pre>
         * 微博分配的用户ID
         * </pre>
         *
         * <code>string weibo_uid = 5;</code>
         */
        public Builder setWeiboUidBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setWeiboUidBytes(value);
            return this;
        }

        /**
         * <pre>
         *QQ 返回的ID
         * </pre>
         *
         * <code>string qq_openid = 6;</code>
         */
        public java.lang.String getQqOpenid() {
            return instance.getQqOpenid();
        }
        /**
         * <pre>
         *QQ 返回的ID
         * </pre>
         *
         * <code>string qq_openid = 6;</code>
         */
        public com.google.protobuf.ByteString
        getQqOpenidBytes() {
            return instance.getQqOpenidBytes();
        }
        /**
         * <pre>
         *QQ 返回的ID
         * </pre>
         *
         * <code>string qq_openid = 6;</code>
         */
        public Builder setQqOpenid(
                java.lang.String value) {
            copyOnWrite();
            instance.setQqOpenid(value);
            return this;
        }
        /**
         * <pre>
         *QQ 返回的ID
         * </pre>
         *
         * <code>string qq_openid = 6;</code>
         */
        public Builder clearQqOpenid() {
            copyOnWrite();
            instance.clearQqOpenid();
            return this;
        }
        /**
         * <pre>
         *QQ 返回的ID
         * </pre>
         *
         * <code>string qq_openid = 6;</code>
         */
        public Builder setQqOpenidBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setQqOpenidBytes(value);
            return this;
        }
    }
    /**
     * Single entry point the library calls for creating, checking, merging, parsing and fetching
     * the parser; each MethodToInvoke value selects one case.
     */
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Uses the private constructor, so the new instance has empty strings and zero
                // enums.
                return new ThirdPartyLoginRequest();
            }
            case IS_INITIALIZED: {
                // Returns a non-null value rather than checking fields, since no field is
                // required.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze: all six fields are strings or ints with no nested
                // collections.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor and arg1 the message being visited; each visit call gets a
                // presence flag and a value for both sides.
                Visitor visitor = (Visitor) arg0;
                ThirdPartyLoginRequest other = (ThirdPartyLoginRequest) arg1;
                // A string counts as present when it is non-empty, matching the rule writeTo uses
                // to decide whether to emit it.
                credential_ = visitor.visitString(
                        !credential_.isEmpty(), credential_,
                        !other.credential_.isEmpty(), other.credential_);
                // An enum counts as present when non-zero; a merge therefore keeps this message's
                // value wherever the other holds 0.
                deviceType_ = visitor.visitInt(deviceType_ != 0, deviceType_,
                        other.deviceType_ != 0, other.deviceType_);
                platform_ = visitor.visitInt(platform_ != 0, platform_,
                        other.platform_ != 0, other.platform_);
                state_ = visitor.visitString(
                        !state_.isEmpty(), state_,
                        !other.state_.isEmpty(), other.state_);
                weiboUid_ = visitor.visitString(
                        !weiboUid_.isEmpty(), weiboUid_,
                        !other.weiboUid_.isEmpty(), other.weiboUid_);
                qqOpenid_ = visitor.visitString(
                        !qqOpenid_.isEmpty(), qqOpenid_,
                        !other.qqOpenid_.isEmpty(), other.qqOpenid_);
                com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        mergeVisitor = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                // arg0 and arg1 carry the input stream and extension registry passed in by the
                // parseFrom overloads.
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Each loop reads one tag and stores the matching field; a field that
                        // appears twice ends with its last value.
                        int tag = input.readTag();
                        switch (tag) {
                            // A zero tag means the input is exhausted, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Tags for unknown fields are skipped rather than kept; skipField
                                // returns false at an end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 = field 1 << 3 | wire type 2; readStringRequireUtf8 rejects
                            // invalid UTF-8 with InvalidProtocolBufferException.
                            case 10: {
                                java.lang.String s = input.readStringRequireUtf8();

                                credential_ = s;
                                break;
                            }
                            // 16 = field 2 << 3 | wire type 0 (varint).
                            case 16: {
                                // The enum number is stored unvalidated, so unknown values survive
                                // a round trip, as getDeviceType's UNRECOGNIZED branch expects.
                                int rawValue = input.readEnum();

                                deviceType_ = rawValue;
                                break;
                            }
                            case 24: {
                                int rawValue = input.readEnum();

                                platform_ = rawValue;
                                break;
                            }
                            // 34, 42 and 50 are fields 4, 5 and 6 with wire type 2, each read as
                            // UTF-8 text.
                            case 34: {
                                java.lang.String s = input.readStringRequireUtf8();

                                state_ = s;
                                break;
                            }
                            case 42: {
                                java.lang.String s = input.readStringRequireUtf8();

                                weiboUid_ = s;
                                break;
                            }
                            case 50: {
                                java.lang.String s = input.readStringRequireUtf8();

                                qqOpenid_ = s;
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so parse errors travel wrapped
                    // in RuntimeException, with the partly filled message attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Plain I/O failures are turned into InvalidProtocolBufferException first, so
                    // callers see one exception type for both kinds of failure.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // The stream case has no return and falls through to this one, so a finished parse
            // also returns DEFAULT_INSTANCE; the parsed data lives in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER read avoids locking once set, and
                // the second read inside the lock stops two threads each creating a parser.
                com.google.protobuf.Parser<ThirdPartyLoginRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (ThirdPartyLoginRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ThirdPartyLoginRequest>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Reached only for a MethodToInvoke value no case above handles.
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:ThirdPartyLoginRequest)
    private static final ThirdPartyLoginRequest DEFAULT_INSTANCE;
    static {
        // Built in the static initializer so DEFAULT_INSTANCE exists before any parse method,
        // newBuilder or Builder constructor uses it.
        DEFAULT_INSTANCE = new ThirdPartyLoginRequest();
        // Freezing the shared default keeps its empty values fixed; clear methods and builders
        // read from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the shared frozen instance; clearCredential, clearState, clearWeiboUid and
     * clearQqOpenid read their reset values from it.
     */
    public static ThirdPartyLoginRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily by the GET_PARSER case; volatile so the fast-path read without a lock sees a
     * fully built parser.
     */
    private static volatile com.google.protobuf.Parser<ThirdPartyLoginRequest> PARSER;

    /**
     * Goes through the default instance, which reaches the GET_PARSER case and so shares the
     * lazily created PARSER.
     */
    public static com.google.protobuf.Parser<ThirdPartyLoginRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
