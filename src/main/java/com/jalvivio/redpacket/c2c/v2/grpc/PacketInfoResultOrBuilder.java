/*
 * Common read interface for the PacketInfoResult message and its builder; it declares no
 * accessors.
 */
package com.jalvivio.redpacket.c2c.v2.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PacketInfoResultOrBuilder extends
    MessageLiteOrBuilder {
}
