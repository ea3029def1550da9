package com.jalvivio.emoji;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Common read type for EmojiIdsResponse and its builder; it adds no accessors.
 */
public interface EmojiIdsResponseOrBuilder extends
        MessageLiteOrBuilder {
}
