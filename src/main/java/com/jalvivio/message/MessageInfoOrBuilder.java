/*
 * Common read-only type for MessageInfo and its Builder; adds no members.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MessageInfoOrBuilder extends
        MessageLiteOrBuilder {
}
