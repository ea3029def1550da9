package com.jalvivio.invite;

/**
 * Read side of Empty2, shared by the message and its Builder.
 */
public interface Empty2OrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
