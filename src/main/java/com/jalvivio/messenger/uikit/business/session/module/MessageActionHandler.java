package com.jalvivio.messenger.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Callbacks from message rows back to the session screen, plus state the rows query.
 * Each screen (chat, to-dos, search results) implements the callbacks it has; the names the list
 * and input panels call are joined to those below.
 */
public interface MessageActionHandler {
    default void onInputFocus() {
    }

    default void onMessageClick(IMMessage message) {
    }

    default void onMessageLongClick(IMMessage message) {
    }
    default void onMessageAction(IMMessage message, String actionId) {
    }
    default boolean canResend(IMMessage message) {
        return true;
    }
    default boolean isMultiSelectMode() {
        return false;
    }
    default boolean isAudioPlaying() {
        return false;
    }
    default void onSendRequest() {
    }

    /** Sends a message from this screen; false when it was not sent. */
    boolean sendMessage(IMMessage message);

    /** Puts a quote of the message, with its sender's name, into the input. */
    default void sendMessageWithContent(IMMessage message, String content) {
    }

    /** Puts the message's text (and its quote) back into the input to be edited again. */
    default void sendWithQuote(IMMessage message) {
    }

    /** Mentions the message's sender in the input. */
    default void onReplyMessage(IMMessage anchor) {
    }

    default void onReplyMessage(IMMessage message, String content) {
    }

    default void addReplyMessage(IMMessage message) {
    }

    default boolean isEnabled() {
        return true;
    }

    default boolean isSessionReady() {
        return isEnabled();
    }

    default boolean isInputEnabled() {
        return isEnabled();
    }

    default boolean isLongClickEnabled() {
        return isEnabled();
    }

    default boolean isHistoryMode() {
        return false;
    }

    default void onScrollToBottom() {
    }

    default void onScrollToBottomRequested() {
    }

    default boolean dispatchBackPressed() {
        return false;
    }

    default void onShow() {
    }

    default void onHide() {
    }

    default void onInputPanelExpand() {
    }

    default void shouldCollapseInputPanel() {
    }

    default void onItemFooterClick(IMMessage message) {
    }

    // The names the message list and the input panels call.

    default boolean isActionEnabled() {
        return isEnabled();
    }

    default boolean canScrollToBottom() {
        return !isHistoryMode();
    }

    default void insertQuote(IMMessage message, String displayName) {
        sendMessageWithContent(message, displayName);
    }

    default void reEditMessage(IMMessage message) {
        sendWithQuote(message);
    }

    default void handleTeamLongPress(IMMessage message) {
        onReplyMessage(message);
    }

    default void onInputShown() {
        onShow();
    }

    default void onInputHidden() {
        onHide();
    }
}
