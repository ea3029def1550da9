/*
 * Empty interface extending MessageLiteOrBuilder, implemented by RedPacketRef and RefBuilder.
 */
package com.jalvivio.redpacket.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RedPacketRefOrBuilder extends MessageLiteOrBuilder {
}
