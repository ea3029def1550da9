/*
 * Extends MessageLiteOrBuilder without adding methods; VersionInfo and its builder implement it.
 */
package com.jalvivio.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface VersionInfoOrBuilder extends
        MessageLiteOrBuilder {
}
