/*
 * Common read type for PackInfo and its Builder; declares no methods itself.
 */
package com.jalvivio.emoji;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PackInfoOrBuilder extends MessageLiteOrBuilder {
}
