/*
 * Interface that both the response message and its builder implement; it declares no members of
 * its own.
 */
package com.jalvivio.redpacket.c2c.v2.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

public interface GetStatusResponseOrBuilder extends
    MessageLiteOrBuilder {
}
