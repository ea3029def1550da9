/*
 * Read-only view shared by the empty request and its builder; it declares nothing.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AlipayChannelBindRequestOrBuilder extends
        MessageLiteOrBuilder {

}
