package com.jalvivio.messenger.uikit.business.reply.bubble.model;

/**
 * Plain holder whose public flag stays writable after construction.
 */
public class BubbleState {

    public boolean flag = false;

    public BubbleState(boolean flag) {
        this.flag = flag;
    }
}
