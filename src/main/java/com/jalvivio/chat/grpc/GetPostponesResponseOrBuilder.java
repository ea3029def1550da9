package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only view shared by the message and its Builder. The list getter on the Builder returns a
 * read-only list.
 */
public interface GetPostponesResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:GetPostponesResponse)
    MessageLiteOrBuilder {

  /**
   * <code>bool is_done = 1;</code>
   * @return The isDone.
   */
  boolean getIsDone();

  /**
   * <code>int64 next_page_version = 2;</code>
   * @return The nextPageVersion.
   */
  long getNextPageVersion();

  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  List<PostponeProto> 
      getItemsList();
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  PostponeProto getItems(int index);
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  int getItemsCount();
}
