package com.jalvivio.redpacket.c2c.v2.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by GetRecordListV2Request and its builder. It declares no accessors itself.
 */
public interface GetRecordListV2RequestOrBuilder extends
        MessageLiteOrBuilder {
}
