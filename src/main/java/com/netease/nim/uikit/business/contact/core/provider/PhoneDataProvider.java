/*
 * Builds contact list items from the phone contacts that the recommend provider returns,
 * optionally narrowed by a text query. provide gets the filtered list from query and wraps every
 * entry. Search requests get search items, and everything else gets plain contact items built from
 * the phone-book data. Unlike the call-log provider, there is no account lookup, so no entry is
 * dropped after filtering.
 */
package com.netease.nim.uikit.business.contact.core.provider;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactSearchItem;
import com.netease.nim.uikit.business.contact.core.model.PhoneContactModel;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.contact.core.util.ContactHelper;
import com.netease.nim.uikit.business.contact.core.util.SearchHelper;
import com.netease.nim.uikit.business.search.SearchTypeEnum;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import smartisan.cloud.im.log.ImLogger;

final class PhoneDataProvider {


    /**
     * The result has exactly one item per contact that survives filtering, in the same order.
     */
    public static List<AbsContactItem> provide(TextQuery query) {
        List<AbsContactItem> items;

        List<PhoneContactModel> contacts = query(query);
        items = new ArrayList<>(contacts.size());

        // A null query, or a search type other than these three, produces plain ContactItems.
        if (query != null && (query.getSearchType() == SearchTypeEnum.SESSIONSEARCH || query.getSearchType() == SearchTypeEnum.CONTACTSEARCH||query.getSearchType() == SearchTypeEnum.SESSIONSEARCHDETAIL)) {
            for (PhoneContactModel contact : contacts) {
                ContactSearchItem item = new ContactSearchItem(SearchHelper.makeSearchContactFromPhoneContact(contact,query), 10);
                items.add(item);
            }
            ImLogger.info("PhoneDataProvider", "phone contact search provide data size =" + items.size());
        } else {
            ContactItem item;
            for (PhoneContactModel contact : contacts) {
                item = new ContactItem(ContactHelper.makeContactFromPhoneContacts(contact), 10);
                items.add(item);
            }
            ImLogger.info("PhoneDataProvider", "phone contact provide data size =" + items.size());
        }

        return items;
    }

    /**
     * The query's hit test decides membership; entries that miss are removed with iter.remove()
     * from the list the provider returned. With a null query the whole list comes back unchanged.
     */
    private static final List<PhoneContactModel> query(TextQuery query) {
        List<PhoneContactModel> contacts = NimUIKit.getPhoneRecommendProvider().getPhoneContact();
        if (query != null) {
            for (Iterator<PhoneContactModel> iter = contacts.iterator(); iter.hasNext(); ) {
                PhoneContactModel contact = iter.next(); // must be called before you can call iter.remove()
                if (!ContactSearch.hitPhoneContact(contact, query)) {
                    iter.remove();
                }
            }
        }
        return contacts;
    }
}
