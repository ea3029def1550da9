package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Both the message and its Builder implement these getters, so read-only code can accept either.
 * Unset fields read as false, 0 and an empty list.
 */
public interface GetPageCircleUpdatesResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.jalvivio.chat.grpc.GetPageCircleUpdatesResponse)
    MessageLiteOrBuilder {

  /**
   * <pre>
   * 是否已经取到最新的了
   * </pre>
   *
   * <code>bool is_done = 1;</code>
   */
  boolean getIsDone();

  /**
   * <pre>
   * 下一页的version
   * </pre>
   *
   * <code>int64 next_page_version = 2;</code>
   */
  long getNextPageVersion();

  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  List<CircleMessageProto> 
      getItemsList();
  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  CircleMessageProto getItems(int index);
  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  int getItemsCount();
}
