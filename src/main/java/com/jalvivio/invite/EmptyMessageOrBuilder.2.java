package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-side view of EmptyMessage; it declares no accessors because the message has no fields.
 */
public  interface EmptyMessageOrBuilder extends
        MessageLiteOrBuilder {

}
