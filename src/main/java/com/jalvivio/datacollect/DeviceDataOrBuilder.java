/*
 * A marker type shared by DeviceData and its builder; it declares no members.
 */
package com.jalvivio.datacollect;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DeviceDataOrBuilder extends MessageLiteOrBuilder {
}
