/*
 * Read accessor for the user id, shared by the message and its Builder.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

public interface InitSettingsRequestOrBuilder extends MessageLiteOrBuilder {
    long getUserId();
}
