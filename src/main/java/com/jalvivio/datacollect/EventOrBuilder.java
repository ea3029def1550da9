/*
 * A marker interface that extends MessageLiteOrBuilder without adding members.
 */
package com.jalvivio.datacollect;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EventOrBuilder extends MessageLiteOrBuilder {
}
