/*
 * Holds, in final fields, the query, arranged rows and category positions that ContactLoader
 * builds and ContactDataAdapter reads.
 */
package com.jalvivio.messenger.uikit.business.contact.core.data;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;

import java.util.List;
import java.util.Map;

/**
 * The rows one load produced, in order, with the positions of their categories.
 */
public class ContactLoadResult {
    private final SearchKeyword query;
    private final List<ContactItem> items;
    /**
     * Category key to first-row position, taken from the handler after it arranged these rows.
     */
    private final Map<String, Integer> indexes;

    public ContactLoadResult(SearchKeyword query, List<ContactItem> items, Map<String, Integer> indexes) {
        this.query = query;
        this.items = items;
        this.indexes = indexes;
    }

    public SearchKeyword getQuery() {
        return query;
    }

    public List<ContactItem> getItems() {
        return items;
    }

    public Map<String, Integer> getIndexes() {
        return indexes;
    }

    public boolean isEmpty() {
        // A null list counts as empty.
        return items == null || items.isEmpty();
    }
}
