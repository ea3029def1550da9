/*
 * Common type for the message and its builder; declares no members of its own.
 */
package com.jalvivio.emoji;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmojiHashOrBuilder extends
        MessageLiteOrBuilder {
}
