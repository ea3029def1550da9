/*
 * Extends MessageLiteOrBuilder without adding methods; ResourceList and its builder implement it.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ResourceListOrBuilder extends
        MessageLiteOrBuilder {
}
