/*
 * Callback that receives the context and index record of a tapped message search result.
 */
package com.jalvivio.messenger.uikit.business.search;

import android.content.Context;

import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

/**
 * 消息搜索结果点击事件回调
 */
public interface SearchMessageListener {

    void onMessageClick(Context context, MsgIndexRecord messageIndex);

}
