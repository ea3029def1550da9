package com.jalvivio.messenger.uikit.business.contact.core.data;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactFilter;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactSearcher;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;

import java.util.ArrayList;
import java.util.List;

/**
 * One load of a contact list: asks the searcher for the rows matching the query, leaves out those
 * the filter matches, checks those the checked filter matches, and arranges the rest with the
 * request's handler. Runs on the caller's thread; the host hears the result and may stop it.
 */
public class ContactLoader {
    public interface LoaderCallback {
        void onLoaded(ContactLoader identifier, ContactLoadResult result, boolean isLast);

        boolean shouldStop(ContactLoader identifier);
    }

    private final SearchKeyword query;
    private final ContactSearcher searcher;
    private final ContactFilter filter;
    private final ContactFilter checkedFilter;
    private LoaderCallback host;

    public ContactLoader(SearchKeyword query, ContactSearcher searcher, ContactFilter filter, ContactFilter checkedFilter) {
        this.query = query;
        this.searcher = searcher;
        this.filter = filter;
        this.checkedFilter = checkedFilter;
    }

    public void setHost(LoaderCallback host) {
        this.host = host;
    }

    public SearchKeyword getQuery() {
        return query;
    }

    public ContactLoadResult load(ContactLoadRequest request) {
        if (host != null && host.shouldStop(this)) {
            return null;
        }
        List<ContactItem> found = searcher == null ? null : searcher.search(query);
        List<ContactItem> kept = new ArrayList<>();
        if (found != null) {
            for (ContactItem item : found) {
                if (filter != null && filter.filter(item)) {
                    continue;
                }
                if (checkedFilter != null && checkedFilter.filter(item)) {
                    item.setChecked(true);
                }
                kept.add(item);
            }
        }
        if (host != null && host.shouldStop(this)) {
            return null;
        }
        ContactLoadHandler handler = request.getHandler();
        List<ContactItem> arranged = handler.arrange(kept);
        ContactLoadResult result = new ContactLoadResult(query, arranged, handler.getIndexes());
        if (host != null) {
            host.onLoaded(this, result, true);
        }
        return result;
    }
}
