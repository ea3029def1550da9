package com.jalvivio.messenger.uikit.business.session.model;

import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;

/**
 * EventBus event: new friend requests arrived (enabled), with the system message and friend
 * level when one is known; one without a system message has the new-friends list reload.
 */
public class MessageSessionOptions {
    private boolean enabled;
    private SystemMessageRecord systemMessage;
    private int leveral;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public SystemMessageRecord getSystemMessage() {
        return systemMessage;
    }

    public int getLeveral() {
        return leveral;
    }

    public boolean isReload() {
        return systemMessage == null;
    }
}
