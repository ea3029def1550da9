package com.netease.nim.uikit.business.session.module;

/**
 * Receives send requests from the input panel, with one method for each kind of message.
 */
public interface IMessageSendCallback {
    /**
     * 发送附件消息
     * @param type 消息类型
     */
    void sendAttachmentMsg(int type);

    /**
     * 发送表情消息
     */
    void sendEmojiMsg();

    /**
     * 发送文本消息
     * @param text
     */
    void sendTextMsg(String text);
    /**
     * 发送语音消息
     * @param pathName
     */
    void sendVoiceMsg(String pathName);
}
