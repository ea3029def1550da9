/*
 * A RecentContact that carries no data, used where a placeholder entry is needed: every getter
 * returns null or zero, and every setter discards its argument, so nothing written to it can be
 * read back.
 */
package com.jalvivio.messenger.uikit.business.recent.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/**
 * 空的最近联系人实体类，用于占位创建
 */
public class EmptyRecentContact implements RecentContact {
    /**
     * Callers reading the id, session type or message type from this placeholder get null and must
     * handle it before using it as a key or in a switch, where a null enum throws
     * NullPointerException.
     */
    @Override
    public String getContactId() {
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
    public SessionTypeEnum getSessionType() {
        return null;
    }


    @Override
    public String getRecentMessageId() {
        return null;
    }


    @Override
    public MsgTypeEnum getMsgType() {
        return null;
    }


    @Override
    public MsgStatusEnum getMsgStatus() {
        return null;
    }


    /**
     * Zero is the neutral value for the primitive returns, since int and long cannot be null.
     */
    @Override
    public int getUnreadCount() {
        return 0;
    }


    @Override
    public String getContent() {
        return null;
    }


    @Override
    public long getTime() {
        return 0;
    }


    @Override
    public Map<String, Object> getExtension() {
        return null;
    }


    @Override
    public void setMsgStatus(MsgStatusEnum status) {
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


    @Override
    public MsgAttachment getAttachment() {
        return null;
    }
}
