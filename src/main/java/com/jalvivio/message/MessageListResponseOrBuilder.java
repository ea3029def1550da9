/*
 * Read type shared by MessageListResponse and its Builder; declares no members.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MessageListResponseOrBuilder extends
        MessageLiteOrBuilder {
}
