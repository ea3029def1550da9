package com.jalvivio.messenger.uikit.business.session.model;

/**
 * EventBus event from the chat screen about its session: shown (type 0) or stopped (type 1).
 */
public class SessionSource {
    public final String account;
    public final int type;

    public SessionSource(String account) {
        this(account, 0);
    }

    public SessionSource(String account, int type) {
        this.account = account;
        this.type = type;
    }
}
