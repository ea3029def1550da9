/*
 * Marker interface shared by TimerEvent and its builder, adding no methods.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TimerEventOrBuilder extends MessageLiteOrBuilder {
}
