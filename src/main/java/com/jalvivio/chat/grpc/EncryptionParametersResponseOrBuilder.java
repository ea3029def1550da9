package com.jalvivio.chat.grpc;

/**
 * Read-only accessors shared by the message and its builder, so code that only reads these fields
 * can take either one.
 */
public interface EncryptionParametersResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:EncryptionParametersResponse)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string encryptionResult = 1;</code>
   */
  String getEncryptionResult();
  /**
   * <code>string encryptionResult = 1;</code>
   */
  com.google.protobuf.ByteString
      getEncryptionResultBytes();

  /**
   * <code>string cellphone = 2;</code>
   */
  String getCellphone();
  /**
   * <code>string cellphone = 2;</code>
   */
  com.google.protobuf.ByteString
      getCellphoneBytes();

  /**
   * <code>int64 nonce = 3;</code>
   */
  long getNonce();

  /**
   * <code>int64 timestamp = 4;</code>
   */
  long getTimestamp();

  /**
   * <code>string appId = 5;</code>
   */
  String getAppId();
  /**
   * <code>string appId = 5;</code>
   */
  com.google.protobuf.ByteString
      getAppIdBytes();

  /**
   * <code>string templateId = 6;</code>
   */
  String getTemplateId();
  /**
   * <code>string templateId = 6;</code>
   */
  com.google.protobuf.ByteString
      getTemplateIdBytes();
}
