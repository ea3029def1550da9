package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only accessors shared by the message and its Builder.
 */
public interface UpdatePageSizeSettingsRequestOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>int64 pageSize = 1;</code>
   */
  long getPageSize();

  /**
   * <code>int64 userId = 2;</code>
   */
  long getUserId();
}
