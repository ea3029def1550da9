/*
 * Declares the read-side type shared by the response message and its builder, with no added
 * methods.
 */
package com.jalvivio.redpacket;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RedPacketRecordsResponseOrBuilder extends
    MessageLiteOrBuilder {

}
