/*
 * Read-only view shared by RedirectInfo and its builder.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RedirectInfoOrBuilder
    extends MessageLiteOrBuilder {}
