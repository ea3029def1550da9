package com.jalvivio.messenger.uikit.common.statemachine;

import android.os.Message;

/**
 * One state of a {@link StateMachine}: entered and exited on transitions, and asked to handle the
 * messages that arrive while it is current.
 */
public abstract class State {

    public void enter() {
    }

    public void exit() {
    }

    /** True when the message was handled; an unhandled message is dropped. */
    public boolean processMessage(Message msg) {
        return false;
    }

    public String getName() {
        return getClass().getSimpleName();
    }
}
