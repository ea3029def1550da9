package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only accessors shared by the message and its Builder. getItems throws
 * IndexOutOfBoundsException outside 0..getItemsCount()-1.
 */
public interface GetPageFavoritesResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:GetPageFavoritesResponse)
    MessageLiteOrBuilder {

  /**
   * <code>int64 next_page_version = 1;</code>
   * @return The nextPageVersion.
   */
  long getNextPageVersion();

  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  List<FavoriteProto> 
      getItemsList();
  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  FavoriteProto getItems(int index);
  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  int getItemsCount();
}
