package com.jalvivio.redpacket.c2c.v2.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Adds no accessors; GetRecordListV2Response declares its getters directly.
 */
public interface GetRecordListV2ResponseOrBuilder
        extends
        MessageLiteOrBuilder {}
