/*
 * Declares read access to accid, as text or UTF-8 bytes, for the message and its builder.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReportNumberRequestOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>string accid = 1;</code>
   */
  String getAccid();
  /**
   * <code>string accid = 1;</code>
   */
  com.google.protobuf.ByteString
      getAccidBytes();
}
