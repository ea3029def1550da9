package com.jalvivio.messager.avchatkit.receiver;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;

/**
 * Tells observers of a system phone call that comes in during an audio or video call; the SDK
 * reports those calls.
 */
public class PhoneCallStateObserver {
    private static final PhoneCallStateObserver instance = new PhoneCallStateObserver();

    public static PhoneCallStateObserver getInstance() {
        return instance;
    }

    public void observeSystemCall(Observer<Integer> observer, boolean register) {
        AVChatManager.getInstance().observeSystemCall(observer, register);
    }
}
