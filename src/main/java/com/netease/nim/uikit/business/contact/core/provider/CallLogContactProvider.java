/*
 * Turns the call-log cache into contact list items, optionally narrowed by a text query. provide
 * first calls query, which takes the cached list and removes every entry the query does not hit.
 * It then wraps each remaining entry. Search types get search items. Other requests get plain
 * contact items, split by whether the entry has an account id.
 */
package com.netease.nim.uikit.business.contact.core.provider;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactSearchItem;
import com.netease.nim.uikit.business.contact.core.model.PhoneContactModel;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.contact.core.util.ContactHelper;
import com.netease.nim.uikit.business.contact.core.util.SearchHelper;
import com.netease.nim.uikit.business.search.SearchTypeEnum;
import com.netease.nim.uikit.impl.cache.CallLogCache;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import smartisan.cloud.im.log.ImLogger;

public class CallLogContactProvider {


    /**
     * A null query skips filtering and takes the plain-item branch. For example, three cached
     * entries with a null query give up to three ContactItems.
     */
    public static List<AbsContactItem> provide(TextQuery query) {
        List<AbsContactItem> items;

        List<PhoneContactModel> contacts = query(query);
        // The list is sized to the filtered count, but the plain branch can add fewer items
        // because it drops accounts that have no user info.
        items = new ArrayList<>(contacts.size());

        // Only the three search types listed here build ContactSearchItems. Any other search type,
        // or a null query, falls through to the plain branch.
        if (query != null && (query.getSearchType() == SearchTypeEnum.SESSIONSEARCH || query.getSearchType() == SearchTypeEnum.CONTACTSEARCH || query.getSearchType() == SearchTypeEnum.SESSIONSEARCHDETAIL)) {
            for (PhoneContactModel contact : contacts) {
                ContactSearchItem item = new ContactSearchItem(SearchHelper.makeSearchContactFromPhoneContact(contact, query), 10);
                items.add(item);
            }
            ImLogger.info("PhoneDataProvider", "phone contact search provide data size =" + items.size());
        } else {
            ContactItem item;
            for (PhoneContactModel contact : contacts) {
                // An entry with no account id is shown from its phone-book data. An entry with an
                // account id is shown from that account's user info instead.
                if (TextUtils.isEmpty(contact.getAccountId())) {
                    item = new ContactItem(ContactHelper.makeContactFromPhoneContacts(contact), 10);
                    items.add(item);
                } else {
                    UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(contact.getAccountId());
                    // If the user info provider returns null for the account, the entry is left
                    // out of the result entirely.
                    if (userInfo != null) {
                        item = new ContactItem(ContactHelper.makeContactFromUserInfo(userInfo), 8);
                        items.add(item);
                    }
                }
            }
            ImLogger.info("PhoneDataProvider", "phone contact provide data size =" + items.size());
        }

        return items;
    }

    /**
     * Entries are removed with iter.remove() on the list the cache returned, rather than copied
     * into a new list.
     */
    private static final List<PhoneContactModel> query(TextQuery query) {
        List<PhoneContactModel> contacts = CallLogCache.getInstance().getCallLogContact();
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
