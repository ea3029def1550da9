/*
 * A read-only view of the invite fields, shared by the message and its Builder so callers can
 * accept either.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface InviteRecordProtoOrBuilder extends MessageLiteOrBuilder {
    String getFromAccId();

    ByteString getFromAccIdBytes();

    String getToAccId();

    ByteString getToAccIdBytes();

    int getVt();
}
