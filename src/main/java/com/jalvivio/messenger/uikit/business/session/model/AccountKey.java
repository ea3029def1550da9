package com.jalvivio.messenger.uikit.business.session.model;

/**
 * EventBus event naming an account whose conversation changed (an invited contact got an
 * account, an inactive session was left).
 */
public class AccountKey {
    public final String account;

    public AccountKey(String account) {
        this.account = account;
    }
}
