package com.jalvivio.messenger.uikit.business.session.activity;

/**
 * Something on the chat screen that consumes the back key before the screen does.
 */
public interface BackPressHandler {

    boolean canHandleBackPress();

    void handleBackPress();
}
