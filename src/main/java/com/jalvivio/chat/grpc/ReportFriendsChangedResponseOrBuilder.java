package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * This is the read access shared by the message and its builder, so callers can accept either one.
 */
public interface ReportFriendsChangedResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:ReportFriendsChangedResponse)
    MessageLiteOrBuilder {

  /**
   * <code>bool is_done = 1;</code>
   */
  boolean getIsDone();

  /**
   * <code>string msg = 2;</code>
   */
  String getMsg();
  /**
   * <code>string msg = 2;</code>
   */
  ByteString
      getMsgBytes();
}
