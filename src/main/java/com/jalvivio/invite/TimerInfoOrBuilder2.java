/*
 * Shared read type for TimerInfo2 and its Builder; adds no members.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TimerInfoOrBuilder2 extends
        // @@protoc_insertion_point(interface_extends:TimerInfo2)
        MessageLiteOrBuilder {

}
