/*
 * Marker type shared by FriendInfo2 and its Builder; it declares no methods.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FriendInfoOrBuilder2 extends MessageLiteOrBuilder {
}
