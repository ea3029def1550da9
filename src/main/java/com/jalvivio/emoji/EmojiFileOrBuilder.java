/*
 * Common supertype of EmojiFile and its Builder; declares no methods.
 */
package com.jalvivio.emoji;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmojiFileOrBuilder extends
    MessageLiteOrBuilder {

}
