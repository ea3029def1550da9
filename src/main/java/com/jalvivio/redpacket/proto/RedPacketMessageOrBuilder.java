package com.jalvivio.redpacket.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by the message and its builder; it declares no accessors.
 */
public interface RedPacketMessageOrBuilder extends
    MessageLiteOrBuilder {
}
