/*
 * Read-only view type shared by InviteeListResponse and its builder.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface InviteeListResponseOrBuilder extends MessageLiteOrBuilder {
}
