package com.jalvivio.chat.grpc;

/**
 * Read-only view shared by ThirdPartyLoginRequest and its Builder, so code that only reads fields
 * can take either. String getters never return null; an empty string stands for unset. The Value
 * getters return the raw enum number even when it has no named constant.
 */
public interface ThirdPartyLoginRequestOrBuilder extends
        // @@protoc_insertion_point(interface_extends:ThirdPartyLoginRequest)
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 第三方登录验证码
     * </pre>
     *
     * <code>string credential = 1;</code>
     */
    java.lang.String getCredential();
    /**
     * <pre>
     * 第三方登录验证码
     * </pre>
     *
     * <code>string credential = 1;</code>
     */
    com.google.protobuf.ByteString
    getCredentialBytes();

    /**
     * <pre>
     * 设备类型
     * </pre>
     *
     * <code>.DeviceType device_type = 2;</code>
     */
    int getDeviceTypeValue();
    /**
     * <pre>
     * 设备类型
     * </pre>
     *
     * <code>.DeviceType device_type = 2;</code>
     */
    DeviceType getDeviceType();

    /**
     * <pre>
     * 第三方平台
     * </pre>
     *
     * <code>.ThirdPartyPlatform platform = 3;</code>
     */
    int getPlatformValue();
    /**
     * <pre>
     * 第三方平台
     * </pre>
     *
     * <code>.ThirdPartyPlatform platform = 3;</code>
     */
    ThirdPartyPlatform getPlatform();

    /**
     * <pre>
     * 状态
     * </pre>
     *
     * <code>string state = 4;</code>
     */
    java.lang.String getState();
    /**
     * <pre>
     * 状态
     * </pre>
     *
     * <code>string state = 4;</code>
     */
    com.google.protobuf.ByteString
    getStateBytes();

    /**
     * <pre>
     * 微博分配的用户ID
     * </pre>
     *
     * <code>string weibo_uid = 5;</code>
     */
    java.lang.String getWeiboUid();
    /**
     * <pre>
     * 微博分配的用户ID
     * </pre>
     *
     * <code>string weibo_uid = 5;</code>
     */
    com.google.protobuf.ByteString
    getWeiboUidBytes();

    /**
     * <pre>
     *QQ 返回的ID
     * </pre>
     *
     * <code>string qq_openid = 6;</code>
     */
    java.lang.String getQqOpenid();
    /**
     * <pre>
     *QQ 返回的ID
     * </pre>
     *
     * <code>string qq_openid = 6;</code>
     */
    com.google.protobuf.ByteString
    getQqOpenidBytes();
}
