/*
 * Carries one account string, set in the constructor and read back through its getter.
 */
package com.netease.nim.uikit.business.session.event;

public class UpdateInactiveContactNameEvent {
     private String account;

    public UpdateInactiveContactNameEvent(String account) {
        this.account = account;
    }

    public String getAccount() {
        return this.account;
    }
}
