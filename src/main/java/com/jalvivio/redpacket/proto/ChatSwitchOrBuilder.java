/*
 * The common read type of ChatSwitch and its builder; it adds no methods.
 */
package com.jalvivio.redpacket.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ChatSwitchOrBuilder extends
    MessageLiteOrBuilder {
}
