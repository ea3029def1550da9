/*
 * Holds a single boolean flag that is fixed at construction and only read through isEnabled.
 */
package com.draberen.flashim.feed.channel;

public class FeedToggleState {

    private boolean enabled;

    public FeedToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
