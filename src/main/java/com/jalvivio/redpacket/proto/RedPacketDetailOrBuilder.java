package com.jalvivio.redpacket.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by RedPacketDetail and its builder. It declares no accessors itself.
 */
public interface RedPacketDetailOrBuilder extends
        MessageLiteOrBuilder {
}
