/*
 * Common read interface for PayNotifyRequest and its builder; declares no accessors.
 */
package com.jalvivio.redpacket.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PayNotifyRequestOrBuilder extends
    MessageLiteOrBuilder {
}
