package com.draberen.flashim.login.thirdauth;

import android.app.Activity;

import com.jalvivio.messenger.uikit.common.listener.Marker2;

/**
 * A login screen as LoginPresenter sees it.
 */
public interface LoginView extends Marker2 {

    Activity getContext();

    /** The user is logged in; the screen moves on. */
    void onLoginSuccess();
}
