package com.jalvivio.messenger.uikit.common.util;

/**
 * The account or team whose chat is open now (null when none is).
 */
public class ContactIdHolder {
    private static volatile String contactId;

    public static void setContactId(String id) {
        contactId = id;
    }

    public static String getContactId() {
        return contactId;
    }
}
