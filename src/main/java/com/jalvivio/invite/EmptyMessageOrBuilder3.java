/*
 * Read view for EmptyMessage2 and its Builder; it declares no accessors.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmptyMessageOrBuilder3 extends
        MessageLiteOrBuilder {
}
