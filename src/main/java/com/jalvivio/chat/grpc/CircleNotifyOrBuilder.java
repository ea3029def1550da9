/*
 * Read-only view shared by CircleNotify and its builder: the comment or like item, its case and
 * the read flag.
 */
package com.jalvivio.chat.grpc;

public interface CircleNotifyOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

   CircleMessageProto.Comment getComment();

   CircleMessageProto.Like getLike();

  boolean getIsRead();

  public CircleNotify.ItemCase getItemCase();
}
