package com.jalvivio.messenger.uikit.business.session.model;

import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;

/**
 * EventBus event: new friend requests arrived (enabled), with the system message and friend
 * level when one is known, and whether the new-friends list is to reload.
 */
public class MessageSessionOptions {
    private boolean enabled;
    private SystemMessageRecord systemMessage;
    private int leveral;
    private boolean reload;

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
        return reload;
    }
}
