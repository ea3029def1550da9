/*
 * Read-only accessors for the mute request fields, implemented by both the message and its
 * Builder.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MuteAllRequestOrBuilder extends MessageLiteOrBuilder {
    int getMuteType();

    String getOwner();

    ByteString getOwnerBytes();

    String getTid();

    ByteString getTidBytes();
}
