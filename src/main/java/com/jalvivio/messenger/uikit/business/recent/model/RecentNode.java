/*
 * A tree node for the session list: each node holds an int type, an untyped item, a parent link, a
 * child list and a last-child flag. Static helpers supply the orderings used to sort contacts and
 * messages.
 */
package com.jalvivio.messenger.uikit.business.recent.model;

import com.jalvivio.messenger.uikit.business.recent.RecentDraftManager;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据节点
 */
public class RecentNode {
    private List<RecentNode> children = new ArrayList<>();
    private RecentNode parent = null;

    private int sessionType;
    private Object sessionItem;

    private boolean lastChild = false;

    public RecentNode(int sessionType, Object sessionItem) {
        this.sessionType = sessionType;
        this.sessionItem = sessionItem;

        children.clear();
    }

    /**
     * Copies the given nodes into this node's own list. It does not set their parent links, so
     * setParent must be called separately.
     */
    public void setChildren(List<RecentNode> children) {
        this.children.clear();
        this.children.addAll(children);
    }

    public void setParent(RecentNode parent) {
        this.parent = parent;
    }

    public RecentNode getParent() {
        return this.parent;
    }

    public List<RecentNode> getChildrens() {
        return this.children;
    }

    public int getSessionType() {
        return sessionType;
    }

    /**
     * Unchecked cast: a wrong target type fails with ClassCastException at the caller's
     * assignment, not here.
     */
    public <T> T getSessionItem() {
        return (T) sessionItem;
    }

    /**
     * Starred contacts come first, then the newer sort time. Example: o1 starred and o2 not gives
     * delBlock 1, returning -1, so o1 sorts ahead. With equal star state and sort times 200 and
     * 100, delTime is 100 and the result is also -1.
     */
    public static int compareRecent(RecentContact o1, RecentContact o2) {
        long delBlock = (isFriendContact(o1) ? 1 : 0) - (isFriendContact(o2) ? 1 : 0);
        if (delBlock != 0) {
            return delBlock > 0 ? -1 : 1;
        } else {
            long delTime = getSortTime(o1) - getSortTime(o2);
            return delTime == 0 ? 0 : delTime > 0 ? -1 : 1;
        }
    }

    private static long getSortTime(RecentContact recent) {
        long draftTimeValue = RecentDraftManager.getDraftLong(recent);
        long time = recent.getTime();
        // A positive draft time at or after the message time wins. For example, message time 100
        // with draft time 150 sorts at 150, while a draft time of -1 or 0 falls back to 100.
        if (draftTimeValue > 0 && time <= draftTimeValue) {
            return draftTimeValue;
        } else {
            return time;
        }
    }

    /**
     * Ascending by time, unlike compareRecent: times 100 and 200 return -1.
     */
    public static int compareMessages(IMMessage o1, IMMessage o2) {
        long delTime = o1.getTime() - o2.getTime();
        return delTime == 0 ? 0 : delTime > 0 ? 1 : -1;
    }

    public static boolean isFriendContact(RecentContact recent) {
        if (recent == null) {
            return false;
        }

        return recent.getSessionType() == SessionTypeEnum.Team
            ? UserInfoHelper.isTeamStarred(recent.getContactId())
            : UserInfoHelper.isStarred(recent.getContactId());
    }

    public void setLastChild(boolean lastChild) {
        this.lastChild = lastChild;
    }

    public boolean isLastChild() {
        return lastChild;
    }

    /**
     * Descending: right 5 and left 3 give 2 and return -1, so the larger value sorts first.
     */
    public static int compareInts(int right, int left) {
        long del = right - left;
        return del == 0 ? 0 : del > 0 ? -1 : 1;
    }
}
