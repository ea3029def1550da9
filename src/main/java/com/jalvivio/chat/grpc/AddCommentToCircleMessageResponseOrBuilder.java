/*
 * Read accessors shared by the response message and its builder, so either one can be read the
 * same way.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface AddCommentToCircleMessageResponseOrBuilder extends MessageLiteOrBuilder {
    long getCommentId();

    boolean getIsDone();

    String getMsg();

    ByteString getMsgBytes();
}
