package com.jalvivio.emoji;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-side type shared by EmojiInfo and its Builder; adds no methods.
 */
public interface EmojiInfoOrBuilder extends
    MessageLiteOrBuilder {
}
