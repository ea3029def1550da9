/*
 * Read-only accessors shared by the message and its Builder, so code can read the flag, the number
 * and the items from either one.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public abstract interface GetCircleUpdatesResponseOrBuilder extends
    MessageLiteOrBuilder {
  public abstract boolean getIsDone();

  public abstract CircleMessageProto getItems(int index);

  public abstract int getItemsCount();

  public abstract List<CircleMessageProto> getItemsList();

  public abstract long getNextPageVersion();
}
