package com.jalvivio.messenger.uikit.business.contact.core.adapter;

import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactSearcher;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;

import java.util.List;

/**
 * Orders the contact list by the time each friend was added, newest first, in one untitled
 * section. sort() reads the rows from the data provider to tell whether there are any.
 */
public class AddTimeSorter extends ContactLoadHandler {
    private final SearchKeyword query;
    private ContactSearcher dataProvider;
    private int sortedCount;

    public AddTimeSorter(SearchKeyword query) {
        this.query = query == null ? new SearchKeyword(null) : query;
    }

    public void setDataProvider(ContactSearcher dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * Counts the rows the data provider has for the query, in add-time order.
     */
    public void sort() {
        List<ContactItem> items = dataProvider == null ? null : dataProvider.search(query);
        sortedCount = items == null ? 0 : items.size();
    }

    public int getSortedCount() {
        return sortedCount;
    }

    @Override
    public int compareItems(ContactItem left, ContactItem right) {
        long leftTime = addTime(left);
        long rightTime = addTime(right);
        return Long.compare(rightTime, leftTime);
    }

    private static long addTime(ContactItem item) {
        if (item instanceof ContactItem2 && ((ContactItem2) item).getContact() != null) {
            return ((ContactItem2) item).getContact().getAddTime();
        }
        return 0;
    }
}
