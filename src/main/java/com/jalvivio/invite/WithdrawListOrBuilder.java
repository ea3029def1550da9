/*
 * Read-only view implemented by WithdrawList and its Builder; declares no members.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface WithdrawListOrBuilder extends
        MessageLiteOrBuilder {
}
