package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-view interface that declares no accessors of its own.
 */
public interface EmptyMessageOrBuilder extends MessageLiteOrBuilder {
}
