/*
 * Pairs one IMMessage with the RecentContact it belongs to, so a session-list row can be built
 * from a message while still reaching its conversation. Every IMMessage method forwards directly
 * to the wrapped message with no added logic. Reads therefore reflect that message's current
 * state, and every setter changes the wrapped message itself, visible to anyone else holding it.
 * The contact is only stored and returned by getContact; none of the forwarded methods consult it.
 */
package com.jalvivio.messenger.uikit.business.recent.model;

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

/**
 * 消息包装，用于会话列表创建
 */
public class MessageWrapper implements IMMessage {

    /**
     * Wrapped message; it must be non-null because every forwarded call dereferences it.
     */
    private IMMessage message;
    /**
     * Contact for the message's conversation. RecentNodeFactory.messageNodes passes the same
     * wrapped contact to every wrapper it creates for one session.
     */
    private RecentContact contact;

    /**
     * Neither argument is checked; a null message only fails at the first forwarded call.
     */
    public MessageWrapper(RecentContact contact, IMMessage message) {
        this.message = message;
        this.contact = contact;
    }

    public RecentContact getContact() {
        return contact;
    }

    @Override
    public String getUuid() {
        return message.getUuid();
    }

    /**
     * The wrapped message does the comparison, with the argument passed on exactly as given.
     */
    @Override
    public boolean isTheSame(IMMessage immessage) {
        return message.isTheSame(immessage);
    }

    @Override
    public String getSessionId() {
        return message.getSessionId();
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return message.getSessionType();
    }

    @Override
    public String getFromNick() {
        return message.getFromNick();
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return message.getMsgType();
    }

    @Override
    public MsgStatusEnum getStatus() {
        return message.getStatus();
    }

    /**
     * Status, direction, content, sender, attachment, config, extension and push setters all
     * mutate the wrapped message in place; the wrapper keeps no state of its own for them.
     */
    @Override
    public void setStatus(MsgStatusEnum status) {
        message.setStatus(status);
    }

    @Override
    public void setDirect(MsgDirectionEnum direction) {
        message.setDirect(direction);
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return message.getDirect();
    }

    @Override
    public void setContent(String content) {
        message.setContent(content);
    }

    @Override
    public String getContent() {
        return message.getContent();
    }

    /**
     * Time comes from the message, not from the contact, so RecentNode.compareMessages orders
     * wrappers by message time.
     */
    @Override
    public long getTime() {
        return message.getTime();
    }

    @Override
    public void setFromAccount(String accId) {
        message.setFromAccount(accId);
    }

    @Override
    public String getFromAccount() {
        return message.getFromAccount();
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        message.setAttachment(attachment);
    }

    @Override
    public MsgAttachment getAttachment() {
        return message.getAttachment();
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return message.getAttachStatus();
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatus) {
        message.setAttachStatus(attachStatus);
    }


    @Override
    public CustomMessageConfig getConfig() {
        return message.getConfig();
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        message.setConfig(config);
    }

    /**
     * Remote and local extensions are whatever maps the wrapped message returns; this class
     * neither copies nor merges them.
     */
    @Override
    public Map<String, Object> getRemoteExtension() {
        return message.getRemoteExtension();
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        message.setRemoteExtension(remoteExtension);
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return message.getLocalExtension();
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        message.setLocalExtension(localExtension);
    }

    @Override
    public String getPushContent() {
        return message.getPushContent();
    }

    @Override
    public void setPushContent(String pushContent) {
        message.setPushContent(pushContent);
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return message.getPushPayload();
    }

    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        message.setPushPayload(pushPayload);
    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return message.getMemberPushOption();
    }

    @Override
    public void setMemberPushOption(MemberPushOption memberPushOption) {
        message.setMemberPushOption(memberPushOption);

    }

    /**
     * Read state, client type and anti-spam option are likewise read straight from the wrapped
     * message.
     */
    @Override
    public boolean isRemoteRead() {
        return message.isRemoteRead();
    }


    @Override
    public int getFromClientType() {
        return message.getFromClientType();
    }


    @Override
    public NIMAntiSpamOption getNIMAntiSpamOption() {
        return message.getNIMAntiSpamOption();
    }


    @Override
    public void setNIMAntiSpamOption(NIMAntiSpamOption option) {
        message.setNIMAntiSpamOption(option);
    }
}
