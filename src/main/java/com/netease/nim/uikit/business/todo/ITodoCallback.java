package com.netease.nim.uikit.business.todo;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ITodoCallback {
    void onItemClick(String account,
                     SessionTypeEnum sessionType,
                     IMMessage message);
}
