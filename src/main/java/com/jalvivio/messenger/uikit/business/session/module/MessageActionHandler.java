package com.jalvivio.messenger.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Callbacks from message rows back to the session screen, plus state the rows query.
 */
public interface MessageActionHandler {
    void onInputFocus();

    void onMessageClick(IMMessage message);

    void onMessageLongClick(IMMessage message);
    void onMessageAction(IMMessage message, String actionId);
    boolean canResend(IMMessage message);
    boolean isMultiSelectMode();
    boolean isAudioPlaying();
    void onSendRequest();
}
