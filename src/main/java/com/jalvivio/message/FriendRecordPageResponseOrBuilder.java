/*
 * Shared read type for FriendRecordPageResponse and its builder; it adds no methods.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FriendRecordPageResponseOrBuilder extends
        MessageLiteOrBuilder {
}
