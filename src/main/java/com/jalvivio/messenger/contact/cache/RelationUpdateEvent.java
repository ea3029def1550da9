/*
 * Carries an identifier string and an ApiResult code over EventBus after a friend-level update;
 * isAccount returns false for null, and isSuccess compares the code with ApiResult.CODE_SUCCESS.
 */
package com.jalvivio.messenger.contact.cache;

import com.im.api.ApiResult;

/**
 * 好友关系更新event
 */

public class RelationUpdateEvent {
    private String account;

    private int code;

    public RelationUpdateEvent(String account, int code) {
        this.account = account;
        this.code = code;
    }

    public boolean isAccount(String account) {
        return account!= null && account.equals(this.account);
    }

    public boolean isSuccess() {
        return code == ApiResult.CODE_SUCCESS;
    }


    public int getCode() {
        return code;
    }
}
