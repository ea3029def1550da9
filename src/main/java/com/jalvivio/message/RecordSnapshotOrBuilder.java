/*
 * Marker type shared by RecordSnapshot and its Builder; it declares no methods.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RecordSnapshotOrBuilder extends MessageLiteOrBuilder {
}
