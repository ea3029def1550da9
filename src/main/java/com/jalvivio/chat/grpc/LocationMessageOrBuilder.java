/*
 * Read-only view of a location's title, subtitle and coordinates, implemented by both the message
 * and its builder.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface LocationMessageOrBuilder extends MessageLiteOrBuilder {
    double getGpsLatitude();

    double getGpsLongitude();

    String getSubTitle();

    ByteString getSubTitleBytes();

    String getTitle();

    ByteString getTitleBytes();
}
