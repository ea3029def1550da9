/*
 * Declares read access to body, as text or UTF-8 bytes, for the message and its builder.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReportNumberResponseOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>string body = 1;</code>
   */
  String getBody();
  /**
   * <code>string body = 1;</code>
   */
  com.google.protobuf.ByteString
      getBodyBytes();
}
