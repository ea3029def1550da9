package com.jalvivio.messenger.uikit.business.contact.event.bus;

/**
 * Posted on the event bus when a search view opens or closes, with its state.
 */
public class SearchStateEvent {
    private final int state;

    public SearchStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
