/*
 * Marker interface for MaxVersion and its Builder, adding nothing to MessageLiteOrBuilder.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MaxVersionOrBuilder extends
  MessageLiteOrBuilder {
}
