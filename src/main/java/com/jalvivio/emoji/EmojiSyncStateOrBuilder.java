/*
 * Common supertype of EmojiSyncState and its Builder; declares no methods.
 */
package com.jalvivio.emoji;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmojiSyncStateOrBuilder extends
    MessageLiteOrBuilder {

}
