/*
 * Marker interface over MessageLiteOrBuilder; ActionInfo and its Builder implement it.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ActionInfoOrBuilder extends
        MessageLiteOrBuilder {
}
