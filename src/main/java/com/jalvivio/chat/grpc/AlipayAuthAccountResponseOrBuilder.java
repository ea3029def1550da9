/*
 * Read-only view shared by the message and its Builder, so callers can read info_str as text or as
 * UTF-8 bytes from either one.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface AlipayAuthAccountResponseOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string info_str = 1;</code>
     */
    String getInfoStr();
    /**
     * <code>string info_str = 1;</code>
     */
    ByteString
    getInfoStrBytes();
}
