package com.draberen.flashim.login.thirdauth;

import com.jalvivio.messenger.uikit.common.listener.Marker2;

/**
 * Signs in with, or binds, a third-party account: the row of platform buttons
 * (ThirdAuthRelativeLayout) and the account settings switches call it.
 */
public interface ThirdAuthPresenter {

    void attachView(Marker2 view);

    void detachView();

    void bindSmartisan();

    void bindWechat();

    void bindQq();

    void bindWeibo();

    void bindAlipay();

    /** Signs in with Alipay (the login screens' icon); the account settings bind instead. */
    default void loginWithAlipay() {
    }
}
