/*
 * Marker interface over MessageLiteOrBuilder; SignInInfo and its Builder implement it.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SignInInfoOrBuilder extends
        MessageLiteOrBuilder {
}
