package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by the message and its Builder, so callers can read either one without
 * building.
 */
public interface ContactsMatchRequestOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>bytes contacts = 1;</code>
     * @return The contacts.
     */
    ByteString getContacts();

    /**
     * <code>bool is_push_trigger = 2;</code>
     * @return The isPushTrigger.
     */
    boolean getIsPushTrigger();
}
