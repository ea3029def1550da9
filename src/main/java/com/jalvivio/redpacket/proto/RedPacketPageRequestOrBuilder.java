/*
 * Empty interface extending MessageLiteOrBuilder, implemented by RedPacketPageRequest and its
 * builder.
 */
package com.jalvivio.redpacket.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RedPacketPageRequestOrBuilder extends MessageLiteOrBuilder {
}
