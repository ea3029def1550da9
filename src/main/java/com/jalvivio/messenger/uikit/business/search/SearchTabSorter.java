/*
 * Sorts session-search results into contact, group and message sections whose titles come from
 * string resources. With withMore set, shown cuts any of these sections longer than three rows
 * down to three, plus a FooterItem carrying that section's more text, which SearchFragment matches
 * to open the full list. Rows are ordered by ContactComparators.typeComparator first, and by
 * ContactLoadHandler when that comparison gives no decision.
 */
package com.jalvivio.messenger.uikit.business.search;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.FooterItem;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.common.util.ContactComparators;

import java.util.ArrayList;
import java.util.List;

public class SearchTabSorter extends ContactLoadHandler {

    /** The rows of a kind shown above its "more" row. */
    private static final int SHOWN = 3;

    private final boolean withMore;

    /**
     * Builds a sorter that never adds more rows.
     */
    public SearchTabSorter() {
        this(false);
    }

    /**
     * Section titles come from resources, so the AppContextHolder context must be available before
     * construction. withMore: a kind with more rows than SHOWN shows SHOWN of them and its "more"
     * row (FooterItem), which SearchFragment opens as all results.
     */
    public SearchTabSorter(boolean withMore) {
        this.withMore = withMore;
        addCategory("?", 0, "");
        addCategory("CONTACT_ONLY", 1, AppContextHolder.getContext().getString(R.string.search_tab_contact_only));
        addCategory("CONTACT_GROUP", 2, AppContextHolder.getContext().getString(R.string.search_tab_contact_group));
        addCategory("MSG", 3, AppContextHolder.getContext().getString(R.string.search_tab_message));
    }

    @Override
    public String categoryOf(ContactItem item) {
        // System accounts, friends and both phone-contact kinds share one contact section;
        // unlisted types return null.
        switch (item.getItemType()) {
            case BaseItemAdapter.TYPE_SYSTEM_ACCOUNT:
            case BaseItemAdapter.TYPE_FRIEND:
                return "CONTACT_ONLY";
            case BaseItemAdapter.TYPE_TEAM:
                return "CONTACT_GROUP";
            case BaseItemAdapter.TYPE_MESSAGE:
                return "MSG";
            case BaseItemAdapter.TYPE_REGISTERED_PHONE_CONTACT:
                return "CONTACT_ONLY";
            case BaseItemAdapter.TYPE_PHONE_CONTACT:
                return "CONTACT_ONLY";
        }
        return null;
    }

    @Override
    protected List<ContactItem> shown(String key, List<ContactItem> items) {
        // Example with withMore set: a CONTACT_GROUP list of 5 rows becomes its first 3 plus the
        // group more footer, 4 rows in all. A list of 3 or fewer rows, the "?" key or an unknown
        // key comes back unchanged.
        int more = "CONTACT_ONLY".equals(key) ? R.string.search_result_show_more_contact
                : "CONTACT_GROUP".equals(key) ? R.string.search_result_show_more_group
                : "MSG".equals(key) ? R.string.search_result_show_more_message : 0;
        if (!withMore || more == 0 || items.size() <= SHOWN) {
            return items;
        }
        // The sublist is copied so that adding the footer leaves the caller's list untouched.
        List<ContactItem> shown = new ArrayList<>(items.subList(0, SHOWN));
        shown.add(new FooterItem(AppContextHolder.getContext().getString(more)));
        return shown;
    }

    @Override
    public int compareItems(ContactItem left, ContactItem right) {
        if (!(left instanceof Comparable) || !(right instanceof Comparable)) {
            return 0;
        }
        // Integer.MAX_VALUE goes in and is checked on return: when compareWith hands it back, the
        // base class decides, and any other value is used as the result. Rows that are not
        // Comparable compare as equal.
        int rank = ContactComparators.compareWith(left, right, Integer.MAX_VALUE, ContactComparators.typeComparator);
        if(rank == Integer.MAX_VALUE){
            return super.compareItems(left, right);
        }
        return rank;
    }
}
