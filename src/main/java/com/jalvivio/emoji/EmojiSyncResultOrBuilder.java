/*
 * Common supertype of EmojiSyncResult and its Builder; declares no methods.
 */
package com.jalvivio.emoji;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmojiSyncResultOrBuilder extends
    MessageLiteOrBuilder {

}
