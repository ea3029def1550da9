/*
 * Read-access type shared by DeletedMessagesResponse and its builder.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DeletedMessagesResponseOrBuilder extends
    MessageLiteOrBuilder {
}
