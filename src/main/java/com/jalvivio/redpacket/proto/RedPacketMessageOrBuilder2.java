package com.jalvivio.redpacket.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Shared by the message and its builder. It declares no accessors of its own.
 */
public interface RedPacketMessageOrBuilder2 extends
    MessageLiteOrBuilder {
}
