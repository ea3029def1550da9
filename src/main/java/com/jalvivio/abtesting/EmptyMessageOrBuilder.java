/*
 * A marker type shared by EmptyMessage and its builder; it declares no members.
 */
package com.jalvivio.abtesting;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmptyMessageOrBuilder extends MessageLiteOrBuilder {
}
