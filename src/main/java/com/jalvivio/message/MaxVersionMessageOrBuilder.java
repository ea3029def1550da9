/*
 * Read-access type shared by MaxVersionMessage and its builder.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MaxVersionMessageOrBuilder extends
    MessageLiteOrBuilder {
}
