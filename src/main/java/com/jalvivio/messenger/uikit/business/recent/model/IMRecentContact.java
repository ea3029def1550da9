/*
 * Wraps an SDK RecentContact as a session-list row, adding UI state (starred, sticky, expanded,
 * notify, display name, draft) and an optional attached message. Identity and content getters read
 * through to the wrapped contact on each call. Status, extension, time and tag are copied at
 * construction and then served from local fields. Setters for status, tag and extension update the
 * local copy and pass the same value to the wrapped contact, so both stay in step.
 * RecentNodeFactory fills the UI flags right after construction.
 */
package com.jalvivio.messenger.uikit.business.recent.model;

import com.jalvivio.messenger.preference.MessengerPrefs;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.Map;

/**
 * 最近联系人实体类，用于会话列表明细项创建
 */
public class IMRecentContact implements RecentContact {
    /**
     * Underlying contact; it must be non-null, since the constructor reads from it immediately.
     */
    private RecentContact associateContact;
    private IMMessage message;
    private boolean star;
    private boolean stickyTop;
    private boolean expanded;
    private boolean needNotify;
    private String name;
    private String draft;//草稿
    private boolean system;
    private Map<String, Object> extension;
    private long tag;
    private long time;
    private MsgStatusEnum msgStatus;

    /**
     * Snapshots the wrapped contact's fields. Later changes to that contact's time are not seen
     * here, because getTime returns the stored copy.
     */
    public IMRecentContact(RecentContact recent) {
        associateContact = recent;
        // Going through setMsgStatus also writes the same status back to the wrapped contact,
        // which leaves its value unchanged.
        setMsgStatus(associateContact.getMsgStatus());
        if (associateContact.getExtension() != null) {
            // The extension map is copied into a new HashMap, so edits to the map returned by
            // getExtension do not reach the wrapped contact unless setExtension is called. A null
            // extension stays null.
            extension = new HashMap<>(associateContact.getExtension());
        }
        time = associateContact.getTime();
        tag = associateContact.getTag();
        // The system flag is decided once from the contact id and has no setter.
        system = MessengerPrefs.isSystemAccount(associateContact.getContactId());
    }

    public IMRecentContact(RecentContact recent, IMMessage message) {
        this(recent);
        this.message = message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }


    public IMMessage getMessage() {
        return message;
    }

    @Override
    public String getContactId() {
        return associateContact.getContactId();
    }

    @Override
    public String getFromAccount() {
        return associateContact.getFromAccount();
    }

    @Override
    public String getFromNick() {
        // With no sender account the nickname is reported as an empty string rather than whatever
        // the wrapped contact holds.
        if (getFromAccount() != null) {
            return associateContact.getFromNick();
        }
        return "";
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return associateContact.getSessionType();
    }

    @Override
    public String getRecentMessageId() {
        return associateContact.getRecentMessageId();
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return associateContact.getMsgType();
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum msgStatus) {
        this.msgStatus = msgStatus;
        associateContact.setMsgStatus(msgStatus);
    }

    @Override
    public int getUnreadCount() {
        return associateContact != null ? associateContact.getUnreadCount() : 0;
    }

    @Override
    public String getContent() {
        return associateContact.getContent();
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return associateContact.getAttachment();
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
        associateContact.setTag(tag);
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
        associateContact.setExtension(extension);
    }


    public boolean isStar() {
        return star;
    }

    public boolean isStickyTop() {
        return stickyTop;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public void setStickyTop(boolean stickyTop) {
        this.stickyTop = stickyTop;
    }

    public void setNeedNotify(boolean setting) {
        needNotify = setting;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }


    public void setExpand(boolean expand) {
        expanded = expand;
    }

    public boolean isExpand() {
        return expanded;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public boolean isSystem() {
        return system;
    }

    /**
     * Only the wrapped contact, message, star, expand, notify and name appear; draft, sticky,
     * system, tag and time are left out of the text.
     */
    @Override
    public String toString() {
        return "IMRecentContact{" +
                "contact=" + associateContact +
                ", message=" + message +
                ", isStar=" + star +
                ", isExpand=" + expanded +
                ", needNotify=" + needNotify +
                ", name=" + name +
                '}';
    }

    public RecentContact getAssociateContact() {
        return associateContact;
    }
}
