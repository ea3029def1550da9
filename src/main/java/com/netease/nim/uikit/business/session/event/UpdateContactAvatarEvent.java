/*
 * Carries an account and a long update time, both set once in the constructor and exposed only
 * through getters.
 */
package com.netease.nim.uikit.business.session.event;

public class UpdateContactAvatarEvent {
    private String account;
    private long updateTime;

    public UpdateContactAvatarEvent(String account, long updateTime) {
        this.account = account;
        this.updateTime = updateTime;
    }

    public String getAccount() {
        return this.account;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }
}
