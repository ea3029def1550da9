/*
 * A marker type shared by DeviceDataList and its builder; it declares no members of its own.
 */
package com.jalvivio.abtesting;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DeviceDataListOrBuilder extends MessageLiteOrBuilder {
}
