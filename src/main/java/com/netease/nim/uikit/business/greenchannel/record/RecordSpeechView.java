/*
 * Contract for the inline recording panel driven by IMGreenChannelRecordView: added to a parent of
 * type T, styled by a RecordSpeechOption, fed volume data and recognized text during a session,
 * then hidden and released.
 */
package com.netease.nim.uikit.business.greenchannel.record;

import android.view.ViewGroup;

/**
 * T is the parent type inflactView accepts; IMGreenChannelRecordView also casts the implementation
 * itself to ViewGroup to read its bounds.
 */
public interface RecordSpeechView<T extends ViewGroup> {

    /**
     * 配置Item样式
     * @param option {@link RecordSpeechOption}
     */
    void configOption(RecordSpeechOption option);

    void onBeginOfSpeech();

    /**
     * 音量改变更新界面
     */
    void onVolumeChanged(byte[] data);

    /**
     * 更新结果信息
     */
    void setResult(String msg);

    /**
     * 释放语音
     */
    void release();

    /**
     * 添加view 到父布局
     */
    void inflactView(T viewRoot);

    void removeFromParent();

    /**
     * 设置view 状态
     */
    void show(boolean show);

    /**
     * 当前view是否处于显示状态
     */
    boolean currentShow();
}
