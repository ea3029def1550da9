package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by NimToken and its Builder, letting callers read fields from either
 * without building first.
 */
public interface NimTokenOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.jalvivio.chat.grpc.NimToken)
    MessageLiteOrBuilder {

  /**
   * <code>string accid = 1;</code>
   */
  String getAccid();
  /**
   * <code>string accid = 1;</code>
   */
  ByteString
      getAccidBytes();

  /**
   * <code>string token = 2;</code>
   */
  String getToken();
  /**
   * <code>string token = 2;</code>
   */
  ByteString
      getTokenBytes();

  /**
   * <code>string app_key = 3;</code>
   */
  String getAppKey();
  /**
   * <code>string app_key = 3;</code>
   */
  ByteString
      getAppKeyBytes();
}
