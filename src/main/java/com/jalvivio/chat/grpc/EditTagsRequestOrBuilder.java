package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view that EditTagsRequest and its Builder both implement, so either can be read the
 * same way.
 */
public interface EditTagsRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:EditTagsRequest)
    MessageLiteOrBuilder {

  /**
   * <code>int64 clientVersion = 1;</code>
   */
  long getClientVersion();

  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  java.util.List<EditTagsRequest.Item> 
      getItemsList();
  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  EditTagsRequest.Item getItems(int index);
  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  int getItemsCount();
}
