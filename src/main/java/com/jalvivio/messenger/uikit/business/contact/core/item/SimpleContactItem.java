package com.jalvivio.messenger.uikit.business.contact.core.item;

import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;

/**
 * A row that may stand for no contact at all (contact null), carrying its data in the
 * expansion data, as the friend-request rows do.
 */
public class SimpleContactItem extends ContactItem2 {
    public SimpleContactItem(ContactInfo contact, int itemType) {
        super(contact, itemType);
    }
}
