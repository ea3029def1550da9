package com.jalvivio.messenger.uikit.business.contact.core.data;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;

/**
 * The rows of the remove-team-member search: the members in one untitled section.
 */
public class RemoveMemberSorter extends ContactLoadHandler {
    public RemoveMemberSorter() {
        addCategory(DEFAULT_CATEGORY, 0, "");
    }

    @Override
    public String categoryOf(ContactItem item) {
        return DEFAULT_CATEGORY;
    }
}
