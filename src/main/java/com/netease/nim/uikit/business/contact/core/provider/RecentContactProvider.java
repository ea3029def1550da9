/*
 * Turns the recent sessions from the message service into contact list items. query fetches the
 * sessions in one blocking call and drops those the text query misses. provide then runs each
 * session through a Filter and keeps only non-null results. The four shared filters are static
 * fields, and AllFilter chains TeamFilter and then ContactFilter. Callers can pass their own
 * Filter or null; null means AllFilter.
 */
package com.netease.nim.uikit.business.contact.core.provider;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.TeamContact;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.contact.core.util.ContactHelper;
import com.netease.nim.uikit.business.contact.core.util.RecentContactHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import smartisan.cloud.im.log.ImLogger;

public final class RecentContactProvider {

    /**
     * Accepts only team sessions whose team the team provider knows and that isMyTeam reports as
     * joined. The session's time is copied into the contact's add time. A null session, a non-team
     * session, or an unknown team yields null.
     */
    public static Filter<RecentContact, AbsContactItem> TeamFilter = new Filter<RecentContact, AbsContactItem>() {
        @Override
        public final AbsContactItem filter(RecentContact recentContact) {
            TeamContact contact;
            ContactItem item = null;
            if (recentContact != null) {
                String id;
                id = recentContact.getContactId();
                if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                    Team team = NimUIKit.getTeamProvider().getTeamById(id);
                    if (team != null && team.isMyTeam()) {
                        contact = new TeamContact(team);
                        contact.setAddTime(recentContact.getTime());
                        item = new ContactItem(contact, 5);
                    }
                }
            }
            return item;
        }
    };

    /**
     * Accepts a session whose contact id is a friend, or that the helper reports as an available
     * inactive phone account. This filter does not look at the session type.
     */
    public static Filter<RecentContact, AbsContactItem> ContactFilter = new Filter<RecentContact, AbsContactItem>() {
        @Override
        public final AbsContactItem filter(RecentContact recentContact) {
            ContactItem item = null;
            String id;
            if (recentContact != null) {
                id = recentContact.getContactId();
                if (NimUIKit.getContactProvider().isMyFriend(id) || RecentContactHelper.isAvailableInactivePhoneAccount(recentContact)) {
                    item = new ContactItem(ContactHelper.makeContactFromRecent(recentContact), 8);
                }
            }
            return item;
        }
    };

    /**
     * Stricter than ContactFilter: only friends pass, so inactive phone accounts are rejected.
     */
    public static Filter<RecentContact, AbsContactItem> OnlyFriendFilter = new Filter<RecentContact, AbsContactItem>() {
        @Override
        public final AbsContactItem filter(RecentContact recentContact) {
            ContactItem item = null;
            String id;
            if (recentContact != null) {
                id = recentContact.getContactId();
                if (NimUIKit.getContactProvider().isMyFriend(id)) {
                    item = new ContactItem(ContactHelper.makeContactFromRecent(recentContact), 8);
                }
            }
            return item;
        }
    };

    /**
     * Team handling wins. For a team session that TeamFilter accepts, ContactFilter is never
     * consulted. Otherwise ContactFilter decides, and its result (possibly null) is returned.
     */
    public static Filter<RecentContact, AbsContactItem> AllFilter = new Filter<RecentContact, AbsContactItem>() {
        @Override
        public final AbsContactItem filter(RecentContact recentContact) {
            AbsContactItem item;
            item = TeamFilter.filter(recentContact);
            if (item == null) {
                item = ContactFilter.filter(recentContact);
            }
            return item;
        }
    };

    /**
     * Sessions that the filter maps to null are skipped. For example, five sessions where two are
     * rejected give three items.
     */
    public static List<AbsContactItem> provide(TextQuery query, Filter<RecentContact, AbsContactItem> recentContactFilter) {
        List<AbsContactItem> items;

        List<RecentContact> contacts = query(query);
        // A null or empty session list returns a new empty list, and nothing is logged.
        if (contacts == null || contacts.size() == 0) {
            items = new ArrayList<AbsContactItem>();
        } else {
            items = new ArrayList<AbsContactItem>(contacts.size());
            AbsContactItem item;

            // Substituting AllFilter here means a null filter argument behaves like passing
            // AllFilter explicitly.
            if (recentContactFilter == null) {
                recentContactFilter = AllFilter;
            }

            for (RecentContact contact : contacts) {
                item = recentContactFilter.filter(contact);
                if (item != null) {
                    items.add(item);
                }
            }
            ImLogger.info("CONTACT", "recent contact provide data size =" + items.size());
        }
        return items;
    }

    /**
     * queryRecentContactsBlock waits for the result on the calling thread. Non-matching sessions
     * are removed with iter.remove() from the list it returned. A null query returns every
     * session.
     */
    private static final List<RecentContact> query(TextQuery query) {
        List<RecentContact> contacts;
        contacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        if (query != null) {
            for (Iterator<RecentContact> iter = contacts.iterator(); iter.hasNext(); ) {
                RecentContact contact = iter.next(); // must be called before you can call iter.remove()
                if (!ContactSearch.hitRecentContact(contact, query)) {
                    iter.remove();
                }
            }
        }
        return contacts;
    }
}
