/*
 * Wraps an SDK recent contact so a list row can carry display state next to the contact data: a
 * name, a draft, a star flag, an expanded flag, a notify flag and an attached message. Identity
 * and message fields are read through from the wrapped contact on each call. Status, extension,
 * time, tag and unread count are captured in the constructor and served from local fields. The
 * status, extension and tag setters write both the local field and the wrapped contact, while time
 * and unread count are not refreshed after construction.
 */
package com.netease.nim.uikit.business.recent.model;

import com.netease.nim.uikit.business.contact.core.util.RecentContactHelper;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.Map;

public class IMRecentContact implements RecentContact {

    /**
     * Must be non-null, since the constructor and every read-through getter dereference it.
     */
    private RecentContact contact;

    private IMMessage message; // expand message

    private boolean isStar;

    private String draft;

    private boolean isExpand;

    private boolean needNotify;

    private String name;

    // 临时变量（用于协助修饰RecentContact的字段类型）
    private MsgStatusEnum msgState;
    /**
     * Computed by RecentContactHelper in the constructor rather than taken from the contact's own
     * unread count, and never changed afterwards.
     */
    private int unReadCount = 0;
    private Map<String ,Object> mExtension;
    /**
     * Snapshot of the wrapped contact's time; no method updates it, so getTime keeps the
     * construction-time value.
     */
    private long mTime;
    private long mTag;

    public IMRecentContact(RecentContact contact) {
        this.contact = contact;
        // Goes through the setter so the local field is filled; this also writes the same status
        // back to the wrapped contact.
        setMsgStatus(contact.getMsgStatus());
        //修饰 Extension
        if(contact.getExtension()!=null){
            // Shallow copy, so adding or removing keys here leaves the wrapped contact's map
            // untouched; a null extension leaves mExtension null.
            mExtension = new HashMap<>(contact.getExtension());
        }
        //修饰 Time
        mTime = contact.getTime();
        //修饰 Tag
        mTag = contact.getTag();
        //修饰 未读数
        unReadCount = RecentContactHelper.getRecentContactUnreadCount(contact);
    }

    public IMRecentContact(RecentContact contact, IMMessage message) {
        // Runs the one-argument constructor first, so all snapshot fields are filled before the
        // message is attached.
        this(contact);
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean isStar) {
        this.isStar = isStar;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean needNotify() {
        return needNotify;
    }

    public void setNeedNotify(boolean isNeed) {
        this.needNotify = isNeed;
    }

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    @Override
    public String toString() {
        return "IMRecentContact{" +
                "contact=" + contact +
                ", message=" + message +
                ", isStar=" + isStar +
                ", isExpand=" + isExpand +
                ", needNotify=" + needNotify +
                ", name=" + name +
                '}';
    }

    @Override
    public String getContactId() {
        return contact.getContactId();
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return contact.getSessionType();
    }

    @Override
    public String getFromAccount() {
        return contact.getFromAccount();
    }

    @Override
    public String getFromNick() {
        // Returns an empty string instead of the wrapped nick whenever getFromAccount returns
        // null.
        return getFromAccount() != null ? contact.getFromNick() : "";
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return msgState;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return contact.getMsgType();
    }

    @Override
    public String getContent() {
        return contact.getContent();
    }

    @Override
    public long getTime() {
        return mTime;
    }

    @Override
    public String getRecentMessageId() {
        return contact.getRecentMessageId();
    }

    @Override
    public Map<String ,Object> getExtension() {
        return mExtension;
    }

    @Override
    public int getUnreadCount() {
        return unReadCount;
    }

    @Override
    public MsgAttachment getAttachment() {
        return contact.getAttachment();
    }

    @Override
    public void setMsgStatus(MsgStatusEnum msgStatus) {
        this.msgState=msgStatus;
        this.contact.setMsgStatus(msgStatus);
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        // Unlike the constructor's copy, this stores the same map reference on both sides, so
        // later edits to that map show through both.
        mExtension = extension;
        this.contact.setExtension(extension);
    }

    @Override
    public long getTag() {
        return mTag;
    }

    @Override
    public void setTag(long tag) {
        mTag = tag;
        this.contact.setTag(tag);
    }
}
