/*
 * Common read-only type for VersionInfo2 and its Builder; adds no members.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface VersionInfoOrBuilder2 extends
        MessageLiteOrBuilder {
}
