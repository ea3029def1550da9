package com.jalvivio.messager.avchatkit.observer;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;

/**
 * The call kit's listener of a running call's state events, as the SDK raises them.
 */
public interface AVChatCallback extends AVChatStateObserver {
}
