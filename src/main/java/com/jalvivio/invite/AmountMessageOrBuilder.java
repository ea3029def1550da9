/*
 * Declares no members; it gives AmountMessage and its builder a common supertype under
 * MessageLiteOrBuilder.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AmountMessageOrBuilder extends MessageLiteOrBuilder {
}
