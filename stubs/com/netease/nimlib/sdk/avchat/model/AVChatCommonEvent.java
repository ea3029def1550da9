// Stand-in for the IM SDK's AVChatCommonEvent: an event of a call (no call reaches this stand-in, so none is raised).
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatCommonEvent extends AVChatData {
    private final AVChatEventType event;

    public AVChatCommonEvent(long chatId, AVChatType chatType, AVChatEventType event) {
        super(chatId, chatType);
        this.event = event;
    }

    public AVChatEventType getEvent() {
        return event;
    }
}
