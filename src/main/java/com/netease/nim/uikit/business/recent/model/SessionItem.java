/*
 * Pairs a row kind with an untyped payload for the recent-session list and supplies the
 * comparators that order those rows. The static compare overloads rank row kinds, messages and
 * contacts. The contact ranking takes star status from UserInfoHelper and draft time from
 * RecentDraftHelper.
 */
package com.netease.nim.uikit.business.recent.model;

import com.netease.nim.uikit.business.recent.RecentDraftHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class SessionItem {

    public static final int ITEM_SESSION_MULTI = 0;
    public static final int ITEM_SESSION_MESSAGE = 1;
    public static final int ITEM_SESSION_CONTACT = 2;

    @SessionType
    private int type;

    private Object item;

    /**
     * Marker only: it has no members, retention or value constraints, so any int is accepted where
     * it is applied.
     */
    public @interface SessionType{
    }

    /**
     * compare two session item types, larger type first
     *
     */
    public static int compare(@SessionType int lhs, @SessionType int rhs) {
        // Larger kind first: lhs = 2 (contact) and rhs = 0 (multi) give diff 2 and return -1, so
        // the contact row sorts first; equal kinds give 0.
        long diff = lhs - rhs;
        return diff == 0 ? 0 : diff > 0 ? -1 : 1;
    }

    /**
     * compare two messages, ascending time order
     *
     */
    public static int compare(IMMessage lhs, IMMessage rhs) {
        long diff = lhs.getTime() - rhs.getTime();
        return diff == 0 ? 0 : diff > 0 ? 1 : -1;
    }


    /**
     * compare two contacts, order: star top -> most recent (message or draft time) top
     * reverse time order
     *
     */
    public static int compare(RecentContact lhs, RecentContact rhs) {
        // Star flags become 1 or 0; a starred lhs against an unstarred rhs gives diff 1, returned
        // as -1, and only equal flags fall through to time.
        long diff = (isStarSession(lhs) ? 1 : 0) - (isStarSession(rhs) ? 1 : 0);

        if (diff != 0) {
            return diff > 0 ? -1 : 1;
        }

        diff = getTime(lhs) - getTime(rhs);

        return diff == 0 ? 0 : diff > 0 ? -1 : 1;
    }

    private static long getTime(RecentContact lhs) {
        long draftTime = RecentDraftHelper.getDraftTimeFromRecent(lhs);
        long rhsTime = lhs.getTime();
        // Draft time wins only when it is positive and not earlier than the message time: message
        // 100 with draft 150 gives 150, while draft 80 or 0 gives 100.
        return draftTime > 0 && rhsTime <= draftTime ? draftTime : rhsTime;
    }

    /**
     * 判断某个session type的联系人是否star
     */
    public static boolean isStarSession(RecentContact session) {
        if (session == null) {
            return false;
        }
        // Team sessions use the team star check; every other session type is checked as a friend.
        return session.getSessionType() == SessionTypeEnum.Team ?
                UserInfoHelper.isStarTeam(session.getContactId()) : UserInfoHelper.isStarFriend(session.getContactId());
    }


    public SessionItem(@SessionType int type, Object item) {
        this.type = type;
        this.item = item;
    }

    @SuppressWarnings("unchecked")
    public <T> T getSessionItem() {
        return (T) item;
    }

    @SessionType
    public int getSessionType() {
        return type;
    }

}
