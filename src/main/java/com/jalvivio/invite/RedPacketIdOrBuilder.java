/*
 * Read-only view type shared by RedPacketId and its builder.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RedPacketIdOrBuilder extends MessageLiteOrBuilder {
}
