/*
 * Read-only view of offset, size and timestamp, shared by the message and its builder.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

public interface GetLatestNotifiesRequestOrBuilder extends MessageLiteOrBuilder {
    int getOffset();

    int getSize();

    long getTimestamp();
}
