/*
 * Contract for a presenter that loads the to-do message list, updates or removes postponed
 * messages and sends messages.
 */
package com.netease.nim.uikit.business.todo.presenter;

import android.content.Context;

import com.netease.nim.uikit.common.mvp.IPresenter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * @Description 消息写代办相关逻辑
 */
public interface ITodoPresenter extends IPresenter {

    /**
     * 拉取待处理消息列表，从服务器或者缓存中获取
     *
     * @param addRemote true:从服务器拉取
     */
    void fetchTodoMessageList(boolean addRemote);

    /**
     * The implementation shows a progress dialog on the given context while the request runs.
     */
    void deletePostpone(Context context, IMMessage imMessage);

    void updatePostpone(Context context, IMMessage imMessage);

    /**
     * 发送消息
     *
     * @param imMessage
     */
    void sendMessage(IMMessage imMessage);

}
