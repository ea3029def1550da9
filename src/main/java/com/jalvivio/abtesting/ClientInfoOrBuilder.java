/*
 * Shared read-side type of ClientInfo and its Builder; adds no methods.
 */
package com.jalvivio.abtesting;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ClientInfoOrBuilder extends
        MessageLiteOrBuilder {
}
