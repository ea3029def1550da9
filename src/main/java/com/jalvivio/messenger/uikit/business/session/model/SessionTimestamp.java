package com.jalvivio.messenger.uikit.business.session.model;

/**
 * EventBus event: an account's profile changed at the given time (its avatar is to reload).
 */
public class SessionTimestamp {
    public final String account;
    public final long updateTime;

    public SessionTimestamp(String account, long updateTime) {
        this.account = account;
        this.updateTime = updateTime;
    }
}
