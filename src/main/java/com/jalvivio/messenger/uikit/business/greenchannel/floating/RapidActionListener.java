package com.jalvivio.messenger.uikit.business.greenchannel.floating;

/**
 * Told when the control that started a quick capture is let go.
 */
public interface RapidActionListener {
    void onRelease();
}
