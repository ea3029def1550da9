package com.jalvivio.messenger.uikit.business.contact.core.item;

import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;

/**
 * A search result row that opens a contact's or team's chat; the search rows are of this kind.
 */
public class ContactEntryItem extends ContactItem2 {
    public ContactEntryItem(ContactInfo contact, int itemType) {
        super(contact, itemType);
    }
}
