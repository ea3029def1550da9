// Stand-in for the IM SDK's AVChatCommonEvent: an event of a call (AVChatManager raises it when the other party ends the call).
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatCommonEvent extends AVChatData {
    private final AVChatEventType event;

    public AVChatCommonEvent(long chatId, String account, AVChatType chatType, AVChatEventType event) {
        super(chatId, account, chatType);
        this.event = event;
    }

    public AVChatEventType getEvent() {
        return event;
    }
}
