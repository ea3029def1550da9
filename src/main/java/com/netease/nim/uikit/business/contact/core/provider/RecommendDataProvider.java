/*
 * Builds contact list items from the recommended contacts that the recommend provider returns,
 * optionally narrowed by a text query. query removes entries the query's recommend hit test
 * rejects. provide then wraps every survivor, as search items for the three search types and as
 * plain contact items otherwise. Both branches pass 11 as the second constructor argument, where
 * the phone providers pass 10.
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

final class RecommendDataProvider {



    /**
     * Each filtered contact produces exactly one item, so the result size always equals the
     * filtered count.
     */
    public static List<AbsContactItem> provide( TextQuery query) {
        List<AbsContactItem> items;

        List<PhoneContactModel> contacts = query(query);
        items = new ArrayList<>(contacts.size());

        // A null query, or any search type other than these three, takes the plain-item branch.
        if (query != null && (query.getSearchType() == SearchTypeEnum.CONTACTSEARCH || query.getSearchType()==SearchTypeEnum.SESSIONSEARCH||query.getSearchType() == SearchTypeEnum.SESSIONSEARCHDETAIL)) {
            for (PhoneContactModel contact : contacts) {
                ContactSearchItem item = new ContactSearchItem(SearchHelper.makeSearchRecommendFromContact(contact,query), 11);
                items.add(item);
            }
            ImLogger.info("RecommendDataProvider", "recommend contact search provide data size =" + items.size());
        } else {
            ContactItem item;
            for (PhoneContactModel contact : contacts) {
                item = new ContactItem(ContactHelper.makeContactFromRecommend(contact), 11);
                items.add(item);
            }
            ImLogger.info("RecommendDataProvider", "recommend contact provide data size =" + items.size());
        }

        return items;
    }

    /**
     * Uses hitRecommendContact rather than hitPhoneContact, so the matching rules can differ from
     * the phone list even though both lists hold PhoneContactModel. Misses are removed in place
     * with iter.remove(), and a null query keeps the whole list.
     */
    private static final List<PhoneContactModel> query(TextQuery query) {
        List<PhoneContactModel> contacts = NimUIKit.getPhoneRecommendProvider().getRecommendContact();
        if (query != null) {
            for (Iterator<PhoneContactModel> iter = contacts.iterator(); iter.hasNext(); ) {
                PhoneContactModel contact = iter.next(); // must be called before you can call iter.remove()
                if (!ContactSearch.hitRecommendContact(contact, query)) {
                    iter.remove();
                }
            }
        }
        return contacts;
    }
}
