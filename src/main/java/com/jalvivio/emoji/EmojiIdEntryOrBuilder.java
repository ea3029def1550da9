/*
 * Shared supertype of the message and its builder, with no members added.
 */
package com.jalvivio.emoji;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmojiIdEntryOrBuilder extends
        MessageLiteOrBuilder {
}
