package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its Builder, so readers can accept either.
 */
public interface SetCircleAccessControlResponseOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>bool is_done = 1;</code>
     */
    boolean getIsDone();

    /**
     * <code>string msg = 2;</code>
     */
    String getMsg();

    /**
     * <code>string msg = 2;</code>
     */
    ByteString
    getMsgBytes();
}
