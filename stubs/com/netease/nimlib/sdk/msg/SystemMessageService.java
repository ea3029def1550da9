// Stand-in for the IM SDK's SystemMessageService: the friend and team requests the local IM service holds for the account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

public interface SystemMessageService {
    List<SystemMessage> querySystemMessagesBlock(int offset, int limit);

    void resetSystemMessageUnreadCount();
}
