/*
 * Common read-only type shared by CashRecord and its builder.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CashRecordOrBuilder extends
    MessageLiteOrBuilder {
}
