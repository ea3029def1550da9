/*
 * Shared read-side type of Switches and its Builder; adds no methods.
 */
package com.jalvivio.abtesting;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SwitchsOrBuilder extends
        MessageLiteOrBuilder {
}
