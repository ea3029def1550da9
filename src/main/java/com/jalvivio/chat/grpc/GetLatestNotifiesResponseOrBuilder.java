/*
 * Read-only view of the total count and notify list, implemented by both the message and its
 * Builder.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface GetLatestNotifiesResponseOrBuilder extends MessageLiteOrBuilder {
    CircleNotify getNotifies(int i);

    int getNotifiesCount();

    List<CircleNotify> getNotifiesList();

    int getTotalCount();
}
