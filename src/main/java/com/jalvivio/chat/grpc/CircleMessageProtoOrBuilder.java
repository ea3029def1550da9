/*
 * Read-only accessors shared by a circle message and its builder: ids, version and timestamps,
 * single sub-messages, and five repeated lists, each exposed as a whole list, an indexed element
 * and a count. Only destroy, text and location have presence checks in this interface.
 * getDatumCase reports which case of the datum choice is set.
 */
package com.jalvivio.chat.grpc;

public interface CircleMessageProtoOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  long getId();

  long getOriginUid();

  long getVersion();

  boolean hasDestroy();

  CircleMessageProto.DestroyedAfterRead getDestroy();

  boolean hasText();

  CircleMessageProto.Text getText();

  CircleMessageProto.Url getUrl();

  boolean hasLocation();

  CircleMessageProto.Location getLocation();

  CircleMessageProto.ImageGroup getImage();

  CircleMessageProto.Video getVideo();

  CircleMessageProto.Voice getVoice();

  long getCreatedAt();

  long getUpdatedAt();

  java.util.List<CircleMessageProto.Like>
      getLikelistList();

  /**
   * The index is expected to lie from 0 to getLikelistCount() minus one; the other indexed getters
   * follow the same rule with their own counts.
   */
  CircleMessageProto.Like getLikelist(int index);

  int getLikelistCount();

  java.util.List<CircleMessageProto.Comment>
      getCommentlistList();

  CircleMessageProto.Comment getCommentlist(int index);

  int getCommentlistCount();

  java.util.List<com.jalvivio.chat.grpc.FriendInfoProto> 
      getRemindlistList();

  com.jalvivio.chat.grpc.FriendInfoProto getRemindlist(int index);

  int getRemindlistCount();

  java.util.List<com.jalvivio.chat.grpc.FriendInfoProto> 
      getVisiblelistList();

  com.jalvivio.chat.grpc.FriendInfoProto getVisiblelist(int index);

  int getVisiblelistCount();

  java.util.List<com.jalvivio.chat.grpc.FriendInfoProto> 
      getUnvisiblelistList();

  com.jalvivio.chat.grpc.FriendInfoProto getUnvisiblelist(int index);

  int getUnvisiblelistCount();

  public CircleMessageProto.DatumCase getDatumCase();
}
