/*
 * Read-access type shared by SyncStateRequest and its builder.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SyncStateRequestOrBuilder extends
    MessageLiteOrBuilder {
}
