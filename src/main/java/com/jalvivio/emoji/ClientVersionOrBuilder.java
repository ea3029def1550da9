/*
 * Read-side type shared by ClientVersion and its Builder; adds no methods.
 */
package com.jalvivio.emoji;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ClientVersionOrBuilder extends
    MessageLiteOrBuilder {
}
