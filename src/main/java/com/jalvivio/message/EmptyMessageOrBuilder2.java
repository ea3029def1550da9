/*
 * Extends MessageLiteOrBuilder without adding methods; EmptyMessage2 and its builder implement it.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmptyMessageOrBuilder2 extends
        MessageLiteOrBuilder {
}
