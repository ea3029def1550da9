package com.jalvivio.messenger.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Deleted and recalled messages are reported by id, not by message object.
 * What an input panel tells its screen. Each screen implements what it needs; the names the
 * panels call (onTextSent, onMessageSent, onAudioSent, onEmojiSent) hand on to the other names.
 */
public interface SessionCallback {
    default void onLoadComplete() {
    }
    default void onMessageReceived(IMMessage message) {
    }
    default void onMessageDeleted(String id) {
    }
    default void onMessageRecalled(String id) {
    }

    default void onTextSent(String text) {
        onSendText(text);
    }

    default void onSendText(String text) {
        sendTextMessage(text);
    }

    default void sendTextMessage(String text) {
    }

    default void onMessageSent(IMMessage message) {
        onSendMessage(message);
    }

    default void onSendMessage(IMMessage message) {
        sendAttachmentMessage(message);
    }

    default void sendAttachmentMessage(IMMessage message) {
    }

    default void onAudioSent(String voiceTranscription) {
        sendVoiceMessage(voiceTranscription);
    }

    default void sendVoiceMessage(String voiceTranscription) {
    }

    default void onEmojiSent() {
        sendEmojiMessage();
    }

    default void sendEmojiMessage() {
    }

    default void onFileSent(String path) {
    }

    default void onPathSent(String paths) {
    }

    default void onPanelExpanded() {
    }

    default void onPickAction() {
    }

    default void onDraftChanged(String text) {
    }

    default void onInputChanged(String text) {
    }

    default void onInputReset() {
    }

    default void onClear() {
    }
}
