/*
 * Common type for EmptyMessage5 and its builder; declares nothing further.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmptyMessageOrBuilder6 extends
        MessageLiteOrBuilder {
}
