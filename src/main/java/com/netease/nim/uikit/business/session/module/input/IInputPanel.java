/*
 * Defines the contract for the chat screen's bottom input panel. It covers drafts, replying to and
 * reusing messages, collapsing the panel, showing and hiding the soft keyboard, and the callback
 * that sends text, voice, emoji and attachment messages. It also covers lifecycle and
 * activity-result hooks forwarded from the host screen. By extending AitTextChangeListener, it
 * also receives @-mention text changes.
 */
package com.netease.nim.uikit.business.session.module.input;

import android.content.Intent;
import android.text.TextWatcher;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.IMessageSendCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 聊天界面底部布局API
 */
public interface IInputPanel extends AitTextChangeListener {

    /**
     * 获取草稿
     *
     * @return
     */
    String getDraft();

    /**
     * 设置草稿
     *
     * @param draft
     */
    void setDraft(String draft);

    /**
     * 保存草稿
     */
    void saveDraft();

    void reuseMsg(IMMessage message);

    /**
     * 设置回复的消息
     */
    void setReplyMsg(IMMessage message, String account);

    /**
     * 头像被长按后响应事件
     */
    void onAvatarLongClicked(IMMessage message);

    /**
     * 折叠底部栏
     *
     * @param immediately
     * @return
     */
    boolean collapse(boolean immediately);

    void showInputMethod();

    void hideInputMethod();

    /**
     * 释放资源
     */
    void release();

    /**
     * 设置底部栏可见状态
     */
    void setVisiable(int viewState);

    /**
     * 设置消息发送回调，通知语音、文本消息等内容
     */
    void setSendCallback(IMessageSendCallback sendCallback);

    void addAitTextWatcher(TextWatcher textWatcher);

    /**
     * Binds the panel to its container, with the actions to offer and the session's customization.
     */
    void load(Container container, List<BaseAction> actions, SessionCustomization customization);

    /**
     * Receives the host's activity result, with the same arguments Android passes to
     * onActivityResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    int getInputPanelLocation();
    void onStop();
    void onStart();


    void onPause();

    void onDestroy();
}
