/*
 * Read-only accessor for bind_success, shared by the message and its Builder.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AlipayChannelBindResponseOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>bool bind_success = 1;</code>
     */
    boolean getBindSuccess();
}
