/*
 * Common type for UserList and its builder; declares nothing further.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface UserListOrBuilder extends
        MessageLiteOrBuilder {
}
