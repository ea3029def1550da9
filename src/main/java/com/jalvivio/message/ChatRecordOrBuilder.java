/*
 * Common read-only type for ChatRecord and its Builder; adds no members.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ChatRecordOrBuilder extends
        MessageLiteOrBuilder {
}
