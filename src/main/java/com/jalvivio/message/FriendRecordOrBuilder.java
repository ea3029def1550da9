/*
 * Marker interface shared by FriendRecord and its builder; it adds no members.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FriendRecordOrBuilder extends
        MessageLiteOrBuilder{

}
