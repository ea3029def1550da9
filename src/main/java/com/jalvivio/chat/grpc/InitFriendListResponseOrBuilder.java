/*
 * Read accessors shared by the message and its Builder, so callers can read either.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface InitFriendListResponseOrBuilder extends MessageLiteOrBuilder {
    boolean getIsDone();

    String getMsg();

    ByteString getMsgBytes();
}
