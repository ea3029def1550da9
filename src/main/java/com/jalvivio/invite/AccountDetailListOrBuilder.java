/*
 * Read view shared by AccountDetailList and its Builder; it declares no accessors.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AccountDetailListOrBuilder extends
    MessageLiteOrBuilder {
}
