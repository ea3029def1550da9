/*
 * Event posted on EventBus when recording via the switch starts (start true) or ends (false), with
 * a fake button drawable; SearchAction's tap sends -1, MicAction's release sends its mic drawable.
 */
package com.jalvivio.messenger.uikit.business.reply.global;

import android.support.annotation.DrawableRes;

/**
 * RecordEvent
 * <p>
 * 悬浮球录音动作监听事件模型
 */

public class RecordEvent {
    //标识是开启录音，还是结束录音
    private boolean start;
    //假按钮的图片资源
    @DrawableRes
    private int showBtnResource;

    public RecordEvent(boolean start, @DrawableRes int showBtnResource) {
        this.start = start;
        this.showBtnResource = showBtnResource;
    }

    public boolean isStart() {
        return start;
    }

    public int getShowBtnResource() {
        return showBtnResource;
    }
}
