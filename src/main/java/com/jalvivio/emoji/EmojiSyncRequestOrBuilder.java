/*
 * Marker interface for EmojiSyncRequest and its builder, adding nothing to MessageLiteOrBuilder.
 */
package com.jalvivio.emoji;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmojiSyncRequestOrBuilder extends MessageLiteOrBuilder {
}
