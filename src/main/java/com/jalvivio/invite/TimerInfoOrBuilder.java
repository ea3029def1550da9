/*
 * Common read type of TimerInfo and its Builder; it declares nothing more.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public  interface TimerInfoOrBuilder extends
    MessageLiteOrBuilder {
}
