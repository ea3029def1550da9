/*
 * Supertype common to the message and its builder; adds nothing to MessageLiteOrBuilder.
 */
package com.jalvivio.emoji;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmojiIdWrapperOrBuilder extends
        MessageLiteOrBuilder {
}
