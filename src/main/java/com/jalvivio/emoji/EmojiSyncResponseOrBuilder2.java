/*
 * Marker interface for EmojiSyncResponse2 and its builder, adding nothing to MessageLiteOrBuilder.
 */
package com.jalvivio.emoji;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmojiSyncResponseOrBuilder2 extends MessageLiteOrBuilder {
}
