package com.jalvivio.messenger.uikit.business.todo.postpone;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息发送后返回
 */
public interface MessageSendCallback{
    /**
     * 当消息被发送时
     */
    public  void onMessageSend(final String opAccountId,
                                              SessionTypeEnum sessionTypeEnum,
                                               IMMessage message);

}
