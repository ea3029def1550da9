/*
 * Extends MessageLiteOrBuilder without adding methods; Resource and its builder implement it.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ResourceOrBuilder extends
        MessageLiteOrBuilder {
}
