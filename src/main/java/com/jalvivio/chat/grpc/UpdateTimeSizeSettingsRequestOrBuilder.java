package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its Builder.
 */
public interface UpdateTimeSizeSettingsRequestOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>optional string timeSize = 1;</code>
   */
  String getTimeSize();
  /**
   * <code>optional string timeSize = 1;</code>
   */
  ByteString getTimeSizeBytes();

  /**
   * <code>optional int64 userId = 2;</code>
   */
  long getUserId();
}
