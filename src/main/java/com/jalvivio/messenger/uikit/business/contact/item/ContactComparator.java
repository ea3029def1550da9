/*
 * Orders ContactItems for a search result by handing each pair to ContactComparators.compareWith
 * with a start value of 0 and five comparators, one of them built from the query's keyword text.
 */
package com.jalvivio.messenger.uikit.business.contact.item;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.common.util.ContactComparators;

import java.util.Comparator;

public class ContactComparator implements Comparator{

    private SearchKeyword query;

    public ContactComparator(SearchKeyword query) {
        this.query = query;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments are cast to ContactItem, so any other element type throws
        // ClassCastException.
        return compareContacts((ContactItem) lhs, (ContactItem) rhs);
    }

    @Override
    public boolean equals(Object object) {
        // Delegates to Object.equals, so only the same instance is equal.
        return super.equals(object);
    }

    public int compareContacts(ContactItem lhs, ContactItem rhs) {
        return ContactComparators
                .compareWith(lhs, rhs, 0,
                        ContactComparators.emptyNameLast(0),
                        ContactComparators.typeComparator,
                        ContactComparators.matchKeywordFirst(query.keyword),
                        ContactComparators.pinyinComparator,
                        ContactComparators.nameComparator
                );
    }
}
