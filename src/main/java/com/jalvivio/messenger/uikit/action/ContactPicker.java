/*
 * Contract for a contact picker: it reports the selected contacts, accepts one more selection, and
 * names the view holder class that renders each item.
 */
package com.jalvivio.messenger.uikit.action;

import com.jalvivio.messenger.uikit.business.contact.search.holder.AbsContactViewHolder;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;

import java.util.List;

public interface ContactPicker {
    List<ContactItem> getSelectedContacts();

    void selectContact(ContactItem contact);

    Class<? extends AbsContactViewHolder<? extends ContactItem>> getViewHolderClass();
}
