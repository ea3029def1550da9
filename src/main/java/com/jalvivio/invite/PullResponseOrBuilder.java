/*
 * Marker interface for PullResponse and its builder; adds nothing to MessageLiteOrBuilder.
 */
package com.jalvivio.invite;

public interface PullResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

}
