/*
 * Marker interface shared by the response message and its builder; no accessors are declared.
 */
package com.jalvivio.redpacket;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CheckWhiteListResponseOrBuilder extends
    MessageLiteOrBuilder {
}
