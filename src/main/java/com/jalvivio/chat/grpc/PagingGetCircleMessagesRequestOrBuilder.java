/*
 * Read-only view shared by PagingGetCircleMessagesRequest and its Builder, so code can read the
 * nested request, single and target uid from either.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface PagingGetCircleMessagesRequestOrBuilder
        extends MessageLiteOrBuilder {
    public abstract PagingGetRequest getRequest();

    public abstract int getSingle();

    public abstract String getTargetUid();

    public abstract ByteString getTargetUidBytes();

    public abstract boolean hasRequest();
}
