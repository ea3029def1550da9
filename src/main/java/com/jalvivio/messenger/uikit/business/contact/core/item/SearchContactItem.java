package com.jalvivio.messenger.uikit.business.contact.core.item;

import com.jalvivio.messenger.uikit.business.contact.search.model.SearchContact;

/**
 * A search result row for a contact, a team or a phone contact; the item type is the kind. It
 * is also a contact row, so list holders can show it.
 */
public class SearchContactItem extends ContactEntryItem {
    private final SearchContact searchContact;

    public SearchContactItem(SearchContact searchContact, int itemType) {
        super(searchContact.getContact(), itemType);
        this.searchContact = searchContact;
    }

    public SearchContact getSearchContact() {
        return searchContact;
    }
}
