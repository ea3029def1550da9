/*
 * Groups rows by ascending item type, then orders contacts within a type by their own compareTo.
 */
package com.jalvivio.messenger.uikit.business.contact.core.data;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;

import java.util.Comparator;

/**
 * Orders rows by item type, then contacts by the pinyin of their names.
 */
public class ContactSortComparator implements Comparator<ContactItem> {
    @Override
    public int compare(ContactItem lhs, ContactItem rhs) {
        // Type decides first: a type 1 row comes before any type 2 row, whatever the names.
        int byType = Integer.compare(lhs.getItemType(), rhs.getItemType());
        if (byType != 0) {
            return byType;
        }
        if (lhs instanceof ContactItem2 && rhs instanceof ContactItem2) {
            return ((ContactItem2) lhs).compareTo((ContactItem2) rhs);
        }
        // Rows of one type that are not both contacts tie, so a stable sort such as
        // Collections.sort keeps their order.
        return 0;
    }
}
