/*
 * Common read interface for CheckUserWhiteListRequest and its builder; declares no accessors.
 */
package com.jalvivio.redpacket.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CheckUserWhiteListRequestOrBuilder extends
    MessageLiteOrBuilder {
}
