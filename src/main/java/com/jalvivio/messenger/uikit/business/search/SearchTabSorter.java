package com.jalvivio.messenger.uikit.business.search;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.common.util.ContactComparators;

public class SearchTabSorter extends ContactLoadHandler {


    /**
     * Section titles come from resources, so the AppContextHolder context must be available before
     * construction.
     */
    public SearchTabSorter() {
        addCategory("?", 0, "");
        addCategory("CONTACT_ONLY", 1, AppContextHolder.getContext().getString(R.string.search_tab_contact_only));
        addCategory("CONTACT_GROUP", 2, AppContextHolder.getContext().getString(R.string.search_tab_contact_group));
        addCategory("MSG", 3, AppContextHolder.getContext().getString(R.string.search_tab_message));
    }

    @Override
    public String categoryOf(ContactItem item) {
        switch (item.getItemType()) {
            case 14:
            case 4:
                return "CONTACT_ONLY";
            case 5:
                return "CONTACT_GROUP";
            case 3:
                return "MSG";
            case 11:
                return "CONTACT_ONLY";
            case 10:
                return "CONTACT_ONLY";
        }
        return null;
    }

    @Override
    public int compareItems(ContactItem left, ContactItem right) {
        if (!(left instanceof Comparable) || !(right instanceof Comparable)) {
            return 0;
        }
        // Integer.MAX_VALUE means the type comparator made no decision, so the parent's comparison
        // is used.
        int rank = ContactComparators.compareWith(left, right, Integer.MAX_VALUE, ContactComparators.typeComparator);
        if(rank == Integer.MAX_VALUE){
            return super.compareItems(left, right);
        }
        return rank;
    }
}
