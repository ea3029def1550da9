/*
 * Shared read-side type for RedPacketRequest and its builder; declares nothing more.
 */
package com.jalvivio.redpacket;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RedPacketRequestOrBuilder extends MessageLiteOrBuilder {
}
