/*
 * Common read-only type shared by VersionInfo and its builder.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface VersionInfoOrBuilder extends
    MessageLiteOrBuilder {
}
