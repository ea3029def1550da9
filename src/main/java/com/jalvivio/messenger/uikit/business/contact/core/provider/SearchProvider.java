package com.jalvivio.messenger.uikit.business.contact.core.provider;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;

import java.util.List;

/**
 * The chat records that hold a keyword, one row per session (type 3).
 */
public final class SearchProvider {
    private SearchProvider() {
    }

    public static List<ContactItem> search(SearchKeyword keyword) {
        return new BaseItemAdapter(BaseItemAdapter.TYPE_MESSAGE).search(keyword);
    }
}
