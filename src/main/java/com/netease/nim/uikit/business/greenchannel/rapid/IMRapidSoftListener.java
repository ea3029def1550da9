/*
 * Callbacks IMRapidSoft uses to stop recording, plus a destroy hook.
 */
package com.netease.nim.uikit.business.greenchannel.rapid;

/**
 * 事件行为监听
 */
public interface IMRapidSoftListener {
    void stopRecord();

    void destroy();
}
