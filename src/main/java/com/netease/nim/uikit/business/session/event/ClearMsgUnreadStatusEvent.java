/*
 * Carries one account string, set in the constructor and read through its getter.
 */
package com.netease.nim.uikit.business.session.event;

public class ClearMsgUnreadStatusEvent {
    private String account;

    public ClearMsgUnreadStatusEvent(String account) {
        this.account = account;
    }

    public String getAccount() {
        return this.account;
    }
}
