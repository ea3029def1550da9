/*
 * Shared read-side type of CheckConfig and its Builder; adds no methods.
 */
package com.jalvivio.abtesting;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CheckConfigOrBuilder extends
        MessageLiteOrBuilder {
}
