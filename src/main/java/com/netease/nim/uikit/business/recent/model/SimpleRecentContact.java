/*
 * Does nothing as a RecentContact: every reference getter returns null, every numeric getter
 * returns 0, and the three setters discard their argument, so nothing set on it is read back.
 */
package com.netease.nim.uikit.business.recent.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

public class SimpleRecentContact implements RecentContact {
    @Override
    public String getContactId() {
        return null;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return null;
    }

    @Override
    public String getFromAccount() {
        return null;
    }

    @Override
    public String getFromNick() {
        return null;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return null;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    /**
     * With no positive draft time, SessionItem.getTime yields 0 here, so among equally starred
     * contacts this one sorts after any contact with a positive time.
     */
    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public String getRecentMessageId() {
        return null;
    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    /**
     * Nothing is stored, so a following getMsgStatus still returns null.
     */
    @Override
    public void setMsgStatus(MsgStatusEnum msgState) {

    }

    @Override
    public void setExtension(Map<String, Object> extension) {

    }

    @Override
    public long getTag() {
        return 0;
    }

    @Override
    public void setTag(long tag) {

    }
}
