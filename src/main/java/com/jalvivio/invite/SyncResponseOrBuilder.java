/*
 * Common read type of SyncResponse and its Builder; it declares nothing more.
 */
package com.jalvivio.invite;

public  interface SyncResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
