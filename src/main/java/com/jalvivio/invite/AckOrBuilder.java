/*
 * Read-only view shared by Ack and its Builder; adds no members.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AckOrBuilder extends
        MessageLiteOrBuilder {
}
