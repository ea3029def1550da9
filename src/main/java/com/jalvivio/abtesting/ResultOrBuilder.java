/*
 * Shared read-side type of Result and its Builder; adds no methods.
 */
package com.jalvivio.abtesting;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ResultOrBuilder extends
        MessageLiteOrBuilder {
}
