package com.netease.nim.uikit.business.search;

import android.content.Context;

import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

/**
 * 通讯录/会话列表搜索事件监听器。
 */
public interface SearchEventListener {

    /**
     * 点击搜索到的消息记录的回调
     *
     * @param context   上下文
     * @param msgRecord 被点击的消息
     */
    void OnItemClick(Context context, MsgIndexRecord msgRecord);

}
