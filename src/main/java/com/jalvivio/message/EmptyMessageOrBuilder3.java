/*
 * Marker interface for EmptyMessage3 and its Builder, adding nothing to MessageLiteOrBuilder.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmptyMessageOrBuilder3 extends
  MessageLiteOrBuilder {
}
