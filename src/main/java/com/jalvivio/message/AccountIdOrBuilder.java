/*
 * Marker interface for AccountId and its Builder, adding nothing to MessageLiteOrBuilder.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AccountIdOrBuilder extends
  MessageLiteOrBuilder {
}
