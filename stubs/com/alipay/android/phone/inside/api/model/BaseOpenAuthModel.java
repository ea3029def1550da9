// Stand-in for Alipay Inside's request base for calls made with an open-auth sign-in.
package com.alipay.android.phone.inside.api.model;

public abstract class BaseOpenAuthModel<R> extends BaseModel<R> {
    private boolean openAuthLogin;
    private String authToken;
    private String alipayUserId;

    public void setOpenAuthLogin(boolean openAuthLogin) {
        this.openAuthLogin = openAuthLogin;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }
}
