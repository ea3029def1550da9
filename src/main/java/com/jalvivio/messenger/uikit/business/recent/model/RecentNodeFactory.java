/*
 * Builds RecentNode lists for the session list from contacts, messages and push history, tagging
 * each node with one of four private type codes. Contacts for history rows, and the contact behind
 * message rows, are rewrapped as IMRecentContact. Their draft, star, sticky, name, expand and
 * notify state is filled from helper classes. Recent rows keep the contact unchanged.
 */
package com.jalvivio.messenger.uikit.business.recent.model;

import com.jalvivio.messenger.uikit.business.contact.item.RecentContactUtils;
import com.jalvivio.messenger.uikit.business.push.PushHistoryEntity;
import com.jalvivio.messenger.uikit.business.push.PushRecentContact;
import com.jalvivio.messenger.uikit.business.recent.RecentDraftManager;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class RecentNodeFactory {

    /**
     * 最近联系人类
     */
    private final static int TYPE_RESENT = 1;

    /**
     * 消息类
     */
    private final static int TYPE_COLLECT = 2;

    /**
     * 历史类
     */
    private final static int TYPE_HISTORY = 3;

    /**
     * 推送类
     */
    private final static int TYPE_PUSH = 4;

    /**
     * 创建数据节点
     */
    public static RecentNode newNode(int type, Object item) {
        return new RecentNode(type, item);
    }

    /**
     * Builds an always-expanded wrapper carrying the given message. The helper lookups here
     * receive the new wrapper, and the name comes from the two-argument getSessionName.
     */
    public static RecentContact wrapWithMessage(RecentContact contact, IMMessage newMessage) {
        IMRecentContact recent = new IMRecentContact(contact, newMessage);
        recent.setDraft(RecentDraftManager.getDraftText(contact));
        recent.setStar(RecentContactUtils.isFriendSession(recent));
        recent.setStickyTop(RecentContactUtils.isBlacklistedSession(recent));
        recent.setName(UserInfoHelper.getSessionName(recent.getContactId(), recent.getSessionType()));
        recent.setExpand(true);
        recent.setNeedNotify(RecentContactUtils.shouldNotifyContact(recent));
        return recent;
    }

    /**
     * Each contact becomes a history-type node. A null array throws NullPointerException in the
     * loop, and an empty one gives an empty list.
     */
    public static List<RecentNode> toContactNodes(RecentContact... contacts) {
        List<RecentNode> nodes = new ArrayList<>();
        for (RecentContact contact : contacts) {
            nodes.add(newNode(TYPE_HISTORY, wrapContact(contact)));
        }
        return nodes;
    }

    public static RecentNode pushNode(PushHistoryEntity entity) {
        return buildPushNode(entity);
    }

    private static RecentNode buildPushNode(PushHistoryEntity entity) {
        return newNode(TYPE_PUSH, new PushRecentContact(entity));
    }

    /**
     * Expansion is carried over only when the input is already an expanded IMRecentContact, which
     * also makes the cast for its message valid. Any other input yields a collapsed wrapper with
     * no message.
     */
    private static RecentContact wrapContact(RecentContact contact) {
        IMRecentContact recent = new IMRecentContact(contact);
        recent.setDraft(RecentDraftManager.getDraftText(contact));
        recent.setStar(RecentContactUtils.isFriendSession(contact));
        recent.setStickyTop(RecentContactUtils.isBlacklistedSession(contact));
        recent.setName(UserInfoHelper.getSessionName(contact.getContactId(), contact.getSessionType(), true));
        recent.setExpand((contact instanceof IMRecentContact) && ((IMRecentContact) contact).isExpand());
        if (recent.isExpand()) {
            recent.setMessage(((IMRecentContact) contact).getMessage());
        }
        recent.setNeedNotify(RecentContactUtils.shouldNotifyContact(contact));
        return recent;
    }

    /**
     * Contacts are placed in recent-type nodes as given, without wrapping.
     */
    public static List<RecentNode> toRecentNodes(RecentContact... contacts) {
        List<RecentNode> nodes = new ArrayList<>();
        for (RecentContact contact : contacts) {
            nodes.add(newNode(TYPE_RESENT, contact));
        }
        return nodes;
    }

    /**
     * The contact is wrapped once and shared by every message node. A message for which
     * isTheSame(ignoreMessage) is true is left out, and the output keeps the input order.
     */
    public static List<RecentNode> messageNodes(RecentContact contact, List<IMMessage> messages, IMMessage ignoreMessage) {
        List<RecentNode> nodes = new ArrayList<>();
        final RecentContact c = wrapContact(contact);
        for (IMMessage message : messages) {
            if (message.isTheSame(ignoreMessage)) {
                continue;
            }
            nodes.add(newNode(TYPE_COLLECT, new MessageWrapper(c, message)));
        }
        return nodes;
    }

}
