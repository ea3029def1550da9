package com.jalvivio.messenger.uikit.business.contact.search.item;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;

/**
 * The "more friends" footer of a search result list.
 */
public class MoreFriendFooterItem extends ContactItem {
    public static final int TYPE = 16;

    @Override
    public int getItemType() {
        return TYPE;
    }
}
