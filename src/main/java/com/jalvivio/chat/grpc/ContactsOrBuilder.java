/*
 * Read-only access to Contacts.ContactInfo entries: the whole list, a single entry by index, or
 * the count.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ContactsOrBuilder extends
        MessageLiteOrBuilder {

    java.util.List<Contacts.ContactInfo>
    getContactInfosList();

    Contacts.ContactInfo getContactInfos(int index);

    int getContactInfosCount();
}
