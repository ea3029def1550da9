/*
 * Marker interface giving Amount and its Builder a shared lite read type.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AmountOrBuilder extends
    MessageLiteOrBuilder{
}
