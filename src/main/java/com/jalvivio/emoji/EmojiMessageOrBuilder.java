package com.jalvivio.emoji;

import com.google.protobuf.ByteString;

/**
 * Read side of EmojiId, shared by the message and its Builder.
 */
public interface EmojiMessageOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
  String getEmojiId();
  ByteString getEmojiIdBytes();
}
