package com.jalvivio.messenger.uikit.business.contact.core.item;

import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;

/**
 * A contact row built directly from a ContactInfo, as the selected-contact list does.
 */
public class ContactDataItem extends ContactItem2 {
    public ContactDataItem(ContactInfo contact, int itemType) {
        super(contact, itemType);
    }
}
