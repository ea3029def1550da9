/*
 * Extends MessageLiteOrBuilder without adding any members of its own.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ExtraMessageOrBuilder extends
    MessageLiteOrBuilder {
}
