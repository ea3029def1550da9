/*
 * Presents one message as an IMMessage that also keeps the recent contact it belongs to, so a
 * message row in the recent list can reach both. It subclasses IMMessageImpl, yet each getter and
 * setter overridden here forwards to the wrapped message. Reads and writes through these methods
 * therefore act on that message, not on inherited state. Inherited members that are not overridden
 * act on the base object's own fields, which this constructor does not fill from the wrapped
 * message.
 */
package com.netease.nim.uikit.business.recent.model;

import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

public class IMRecentMessage extends IMMessageImpl {
    /**
     * Shared between rows: newRecentMessageList hands one decorated contact to every
     * IMRecentMessage it builds for a conversation.
     */
    private RecentContact mContact; // recent info
    private IMMessage mImMessage; // wrapped message, all calls are delegated to it

    /**
     * Both arguments are stored as given, with no copy or check, so a null message makes every
     * forwarding method throw NullPointerException.
     */
    public IMRecentMessage(RecentContact contact, IMMessage message) {
        this.mImMessage = message;
        this.mContact = contact;
    }

    /**
     * The only route to the contact; none of the IMMessage methods consult it, so for example
     * getSessionId still comes from the message.
     */
    public RecentContact getContact(){
        return mContact;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return mImMessage.getAttachStatus();
    }

    @Override
    public MsgAttachment getAttachment() {
        return mImMessage.getAttachment();
    }

    @Override
    public CustomMessageConfig getConfig() {
        return mImMessage.getConfig();
    }

    @Override
    public String getContent() {
        return mImMessage.getContent();
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return mImMessage.getDirect();
    }

    @Override
    public String getFromAccount() {
        return mImMessage.getFromAccount();
    }

    @Override
    public String getFromNick() {
        return mImMessage.getFromNick();
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return mImMessage.getLocalExtension();
    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return mImMessage.getMemberPushOption();
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return mImMessage.getMsgType();
    }

    @Override
    public String getPushContent() {
        return mImMessage.getPushContent();
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return mImMessage.getPushPayload();
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return mImMessage.getRemoteExtension();
    }

    @Override
    public String getSessionId() {
        return mImMessage.getSessionId();
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return mImMessage.getSessionType();
    }

    @Override
    public MsgStatusEnum getStatus() {
        return mImMessage.getStatus();
    }

    /**
     * The wrapped message's own time; SessionItem.compare(IMMessage, IMMessage) orders message
     * rows by it in ascending order.
     */
    @Override
    public long getTime() {
        return mImMessage.getTime();
    }

    @Override
    public String getUuid() {
        return mImMessage.getUuid();
    }

    @Override
    public int getFromClientType() {
        return mImMessage.getFromClientType();
    }

    @Override
    public NIMAntiSpamOption getNIMAntiSpamOption() {
        return mImMessage.getNIMAntiSpamOption();
    }

    @Override
    public boolean isRemoteRead() {
        return mImMessage.isRemoteRead();
    }

    /**
     * Setters are called on the very instance the caller passed in, so whatever they change is
     * visible through that instance as well.
     */
    @Override
    public void setAttachStatus(AttachStatusEnum status) {
        mImMessage.setAttachStatus(status);
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        mImMessage.setAttachment(attachment);
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        mImMessage.setConfig(config);
    }

    @Override
    public void setContent(String content) {
        mImMessage.setContent(content);
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        mImMessage.setDirect(direct);
    }

    @Override
    public void setFromAccount(String account) {
        mImMessage.setFromAccount(account);
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        mImMessage.setLocalExtension(localExtension);
    }

    @Override
    public void setMemberPushOption(MemberPushOption memberPushOption) {
        mImMessage.setMemberPushOption(memberPushOption);
    }

    @Override
    public void setNIMAntiSpamOption(NIMAntiSpamOption option) {
        mImMessage.setNIMAntiSpamOption(option);
    }

    @Override
    public void setPushContent(String pushContent) {
        mImMessage.setPushContent(pushContent);
    }

    @Override
    public void setPushPayload(Map<String, Object> payload) {
        mImMessage.setPushPayload(payload);
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        mImMessage.setRemoteExtension(remoteExtension);
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        mImMessage.setStatus(status);
    }

    /**
     * Sameness is decided entirely by the wrapped message's isTheSame; the wrapper and its contact
     * add no rule of their own.
     */
    @Override
    public boolean isTheSame(IMMessage msg) {
        return mImMessage.isTheSame(msg);
    }
}
