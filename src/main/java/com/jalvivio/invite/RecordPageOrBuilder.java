/*
 * Declares no members; it gives RecordPage and its builder a common supertype under
 * MessageLiteOrBuilder.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RecordPageOrBuilder extends MessageLiteOrBuilder {
}
