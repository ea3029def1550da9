/*
 * A row with no data of its own, told from other rows only by the item type 17 that getItemType
 * returns.
 */
package com.jalvivio.messenger.uikit.business.contact.search.item;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;

/**
 * The footer under the recommended contacts.
 */
public class RecommendFooterItem extends ContactItem {
    public static final int TYPE = 17;

    @Override
    public int getItemType() {
        return TYPE;
    }
}
