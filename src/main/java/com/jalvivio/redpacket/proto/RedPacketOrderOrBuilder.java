/*
 * The common read type of RedPacketOrder and its builder; it adds no methods.
 */
package com.jalvivio.redpacket.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RedPacketOrderOrBuilder extends
    MessageLiteOrBuilder {
}
