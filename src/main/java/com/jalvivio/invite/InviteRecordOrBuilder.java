/*
 * Marker interface shared by InviteRecord and its Builder.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface InviteRecordOrBuilder extends
        MessageLiteOrBuilder{
}
