/*
 * Common read interface for PayNotifyResponse and its builder; declares no accessors.
 */
package com.jalvivio.redpacket.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PayNotifyResponseOrBuilder extends
    MessageLiteOrBuilder {
}
