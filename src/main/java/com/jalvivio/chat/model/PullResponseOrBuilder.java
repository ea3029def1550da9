/*
 * Names the read-side type shared by PullResponse and its Builder, adding nothing to
 * MessageLiteOrBuilder.
 */
package com.jalvivio.chat.model;

public interface PullResponseOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
