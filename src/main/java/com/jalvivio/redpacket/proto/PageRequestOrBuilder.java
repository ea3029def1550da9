package com.jalvivio.redpacket.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by PageRequest and its builder. It declares no accessors itself.
 */
public interface PageRequestOrBuilder extends
        MessageLiteOrBuilder {
}
