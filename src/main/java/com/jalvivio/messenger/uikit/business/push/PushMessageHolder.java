/*
 * Holds one push history entity so it can be passed around as a single object.
 */
package com.jalvivio.messenger.uikit.business.push;

public class PushMessageHolder {
    private PushHistoryEntity pushMessage;

    public PushMessageHolder(PushHistoryEntity pushMessage) {
        this.pushMessage = pushMessage;
    }

    public PushHistoryEntity getPushMessage() {
        return pushMessage;
    }
}
