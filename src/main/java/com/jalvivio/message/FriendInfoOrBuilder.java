/*
 * Declares no members of its own. FriendInfo and its Builder both implement it.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FriendInfoOrBuilder extends
        MessageLiteOrBuilder {
}
