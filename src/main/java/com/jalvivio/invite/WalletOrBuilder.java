/*
 * Read-only view implemented by Wallet and its Builder; declares no members.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface WalletOrBuilder extends
        MessageLiteOrBuilder {
}
