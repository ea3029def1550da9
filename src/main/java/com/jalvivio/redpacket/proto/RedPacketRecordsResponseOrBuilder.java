package com.jalvivio.redpacket.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Adds no accessors; RedPacketRecordsResponse declares its getters directly.
 */
public interface RedPacketRecordsResponseOrBuilder
        extends
        MessageLiteOrBuilder {}
