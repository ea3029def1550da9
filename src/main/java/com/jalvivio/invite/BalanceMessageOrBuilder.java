/*
 * Declares no members; it gives BalanceMessage and its builder a common supertype under
 * MessageLiteOrBuilder.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface BalanceMessageOrBuilder extends MessageLiteOrBuilder {
}
