/*
 * Contract for contact search: a SearchKeyword goes in and the list of matching ContactItems comes
 * out.
 */
package com.jalvivio.messenger.uikit.business.contact.core.query;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;

import java.util.List;

public interface ContactSearcher {
    List<ContactItem> search(SearchKeyword text);
}
