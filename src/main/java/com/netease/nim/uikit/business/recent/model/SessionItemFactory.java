/*
 * Builds the SessionItem rows for the recent list, turning raw contacts into IMRecentContact
 * wrappers filled with draft, star, title name and notify flag from the helper classes. Contact
 * rows and message rows both pass through handleRecentContactState, so their contact data is
 * decorated the same way. Multi rows keep each contact exactly as given. Message rows share one
 * decorated contact and wrap each message in an IMRecentMessage.
 */
package com.netease.nim.uikit.business.recent.model;

import com.netease.nim.uikit.business.contact.core.util.RecentContactHelper;
import com.netease.nim.uikit.business.recent.RecentDraftHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class SessionItemFactory {

    /**
     * Always creates a new wrapper, even when contact is already an IMRecentContact, so an
     * existing wrapper gets wrapped again. Only its expanded flag and message carry over, and only
     * if it was expanded; all other state is recomputed.
     */
    private static RecentContact handleRecentContactState(RecentContact contact) {
        IMRecentContact result = new IMRecentContact(contact);
        result.setDraft(RecentDraftHelper.getDraftFromRecent(contact));
        result.setStar(RecentContactHelper.isStar(contact));
        result.setName(UserInfoHelper.getUserTitleName(contact.getContactId(), contact.getSessionType()));
        boolean expand = contact instanceof IMRecentContact && ((IMRecentContact) contact).isExpand();
        result.setExpand(expand);
        if (expand) {
            result.setMessage(((IMRecentContact) contact).getMessage());
        }
        result.setNeedNotify(RecentContactHelper.isNeedNotify(contact));
        return result;
    }

    public static RecentContact newExpendContact(RecentContact contact, IMMessage message) {

        IMRecentContact ec = new IMRecentContact(contact,message);
        ec.setDraft(RecentDraftHelper.getDraftFromRecent(contact));
        // Unlike handleRecentContactState, star and notify are computed from the new wrapper
        // rather than the raw contact, and the row is marked expanded regardless of input.
        ec.setStar(RecentContactHelper.isStar(ec));
        ec.setName(UserInfoHelper.getUserTitleName(ec.getContactId(), ec.getSessionType()));
        ec.setExpand(true);
        ec.setNeedNotify(RecentContactHelper.isNeedNotify(ec));
        return ec;
    }

    public static List<SessionItem> newMultiStausList(RecentContact... contactArray) {
        List<SessionItem> result = new ArrayList<>();
        for (RecentContact contact : contactArray) {
            result.add(newSessionItem(SessionItem.ITEM_SESSION_MULTI, contact));
        }
        return result;
    }

    public static List<SessionItem> newRecentContactList(RecentContact... contacts) {
        List<SessionItem> result = new ArrayList<>();
        for (RecentContact contact : contacts) {
            RecentContact handledContact = handleRecentContactState(contact);
            result.add(newSessionItem(SessionItem.ITEM_SESSION_CONTACT, handledContact));
        }
        return result;
    }

    public static List<SessionItem> newRecentMessageList(RecentContact contact, List<IMMessage> messages, IMMessage current) {
        List<SessionItem> result = new ArrayList<>();
        RecentContact handledContact = handleRecentContactState(contact);
        // An empty messages list gives an empty result; the message matching current gets no row,
        // and every kept row shares the same handledContact instance.
        for (IMMessage message : messages) {
            if (!message.isTheSame(current)) {
                IMRecentMessage recentMessage =
                        new IMRecentMessage(handledContact, message);

                result.add(newSessionItem(SessionItem.ITEM_SESSION_MESSAGE, recentMessage));
            }
        }
        return result;
    }

    public static SessionItem newSessionItem(@SessionItem.SessionType int type, Object item) {
        return new SessionItem(type, item);
    }
}
