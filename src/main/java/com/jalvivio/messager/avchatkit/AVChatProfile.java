/*
 * Records whether a call is in progress in a process-wide singleton, and launches the
 * incoming-call screen shortly after an incoming call arrives.
 */
package com.jalvivio.messager.avchatkit;

import com.jalvivio.libcommonutil.HandlerThreadManager;
import com.jalvivio.messager.avchatkit.activity.AVChatActivity;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * 音视频通话(AVChat)Profile。主要负责记录当前AVChat状态。
 */

public class AVChatProfile {
    private final String profileName = "AVChatProfile";

    private boolean avChatting = false;

    /**
     * Holder idiom: the instance is created when the nested class is first loaded, on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        public static final AVChatProfile instance = new AVChatProfile();
    }

    public static AVChatProfile getInstance() {
        return SingletonHolder.instance;
    }

    public boolean isAVChatting() {
        return avChatting;
    }

    public void setAVChatting(boolean isAVChatting) {
        avChatting = isAVChatting;
    }

    /**
     * Posts the launch to the main thread 200 ms later, passing the captured call data, display
     * name and source to AVChatActivity.launchIncoming.
     */
    public void startChatActivityDelayed(final AVChatData data, final String displayName, final int source) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AVChatActivity.launchIncoming(AVChatKitApp.getContext(), data, displayName, source);
            }
        };

        HandlerThreadManager.getMainHandler(AVChatKitApp.getContext()).postDelayed(runnable, 200);
    }
}
