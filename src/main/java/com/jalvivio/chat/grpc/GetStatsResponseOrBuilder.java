package com.jalvivio.chat.grpc;

/**
 * Read view shared by the message and its Builder; every getter returns 0 when the field was never
 * set.
 */
public interface GetStatsResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>int64 favorite_version = 1;</code>
   */
  long getFavoriteVersion();

  /**
   * <code>int64 tag_version = 4;</code>
   */
  long getTagVersion();

  /**
   * <code>int64 postpone_version = 5;</code>
   */
  long getPostponeVersion();

  /**
   * <code>int64 unread_version = 6;</code>
   */
  long getUnreadVersion();

  /**
   * <code>int64 storage_usage = 7;</code>
   */
  long getStorageUsage();

  /**
   * <code>int64 storage_limit = 8;</code>
   */
  long getStorageLimit();
}
