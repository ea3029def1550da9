/*
 * Read-only view of the done flag and the item list, shared by the message and its builder.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface GetInviteRecordResponseOrBuilder extends MessageLiteOrBuilder {
    boolean getIsDone();

    InviteRecordProto getItems(int i);

    int getItemsCount();

    List<InviteRecordProto> getItemsList();
}
