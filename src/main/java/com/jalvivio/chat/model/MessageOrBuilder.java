/*
 * Names the read-side type shared by Message2 and its Builder, adding nothing to
 * MessageLiteOrBuilder.
 */
package com.jalvivio.chat.model;

public interface MessageOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
