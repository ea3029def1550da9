/*
 * Marker interface for RedPacketInfo and its builder; it declares no methods.
 */
package com.jalvivio.redpacket;

import com.google.protobuf.MessageLiteOrBuilder;

public  interface RedPacketInfoOrBuilder extends
        MessageLiteOrBuilder {

}
