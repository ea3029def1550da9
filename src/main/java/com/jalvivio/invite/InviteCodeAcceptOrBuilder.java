/*
 * Marker interface shared by InviteCodeAccept and its Builder.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface InviteCodeAcceptOrBuilder extends
        MessageLiteOrBuilder {
}
