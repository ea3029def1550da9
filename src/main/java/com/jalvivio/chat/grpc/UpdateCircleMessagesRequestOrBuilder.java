package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only accessors shared by the message and its Builder, so code can accept either one.
 */
public interface UpdateCircleMessagesRequestOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>int64 client_version = 1;</code>
   */
  long getClientVersion();

  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  List<CircleMessageProto> 
      getMessagesList();
  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  CircleMessageProto getMessages(int index);
  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  int getMessagesCount();
}
