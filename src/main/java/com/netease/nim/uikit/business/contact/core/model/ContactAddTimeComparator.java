package com.netease.nim.uikit.business.contact.core.model;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;

import java.util.Comparator;

/**
 * Newest first; both items must be ContactItem or the cast throws.
 */
public class ContactAddTimeComparator implements Comparator<AbsContactItem> {
    @Override
    public int compare(AbsContactItem friend1, AbsContactItem friend2) {
        ContactItem friendItem1 = (ContactItem) friend1;
        ContactItem friendItem2 = (ContactItem) friend2;
        // For add times 100 and 200, comparing 200 with 100 gives 1, so the item added at 200 comes first.
        return Long.compare(friendItem2.getContact().getAddTime(), friendItem1.getContact().getAddTime());
    }

}
