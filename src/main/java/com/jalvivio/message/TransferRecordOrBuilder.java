/*
 * Extends MessageLiteOrBuilder without adding methods; TransferRecord and its builder implement
 * it.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TransferRecordOrBuilder extends
        MessageLiteOrBuilder {
}
