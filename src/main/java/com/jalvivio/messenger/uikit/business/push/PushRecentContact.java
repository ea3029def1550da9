/*
 * Presents a push history entity as a recent-contact entry, so pushes show up as one system
 * session. The id, nick and type are fixed. Content and time come from the entity. Unread count
 * and tag are always 0, attachment and extension are null, and all setters do nothing.
 */
package com.jalvivio.messenger.uikit.business.push;

import com.jalvivio.messenger.uikit.business.push.history.PushHistoryCache;
import com.jalvivio.messenger.uikit.business.push.appname.PushAppName;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

public class PushRecentContact implements RecentContact {
    private PushHistoryEntity history;

    public PushRecentContact(PushHistoryEntity history) {
        this.history = history;
    };

    @Override
    public String getContactId() {
        // 固定的会话ID
        return String.valueOf(2);
    }

    @Override
    public String getFromAccount() {
        // The sender account and the recent message id (next method) both return the entity's
        // account id.
        return String.valueOf(history.getAccountId());
    }

    @Override
    public String getFromNick() {
        return PushAppName.name;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.System;
    }

    @Override
    public String getRecentMessageId() {
        return String.valueOf(history.getAccountId());
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return MsgTypeEnum.custom;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return MsgStatusEnum.success;
    }

    @Override
    public String getContent() {
        // Text comes from PushHistoryCache.toText, so the preview matches the cache's rendering of
        // the entity.
        return PushHistoryCache.toText(history);
    }

    @Override
    public long getTime() {
        // Sorting by time uses the entity's updated time, not a creation time.
        return history.getUpdatedAt();
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }

    /**
     * Values passed to the setters are thrown away. The getters keep returning their fixed values.
     */
    @Override
    public void setExtension(Map<String, Object> extension) {

    }

    @Override
    public void setMsgStatus(MsgStatusEnum msgStatus) {

    }

    @Override
    public int getUnreadCount() {
        // Always reports no unread items, whatever the history holds.
        return 0;
    }

    @Override
    public long getTag() {
        return 0;
    }

    @Override
    public void setTag(long tag) {

    }
}
