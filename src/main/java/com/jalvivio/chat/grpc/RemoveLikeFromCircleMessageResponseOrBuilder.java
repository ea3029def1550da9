/*
 * Read-only view of the boolean and string fields, shared by the message and its Builder.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface RemoveLikeFromCircleMessageResponseOrBuilder extends MessageLiteOrBuilder {
    boolean getIsDone();

    String getMsg();

    ByteString getMsgBytes();
}
