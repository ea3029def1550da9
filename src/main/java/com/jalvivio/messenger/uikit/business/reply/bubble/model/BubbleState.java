package com.jalvivio.messenger.uikit.business.reply.bubble.model;

/**
 * Whether the voice button is active; the public field stays writable after construction.
 */
public class BubbleState {

    public boolean active = false;

    public BubbleState(boolean active) {
        this.active = active;
    }
}
