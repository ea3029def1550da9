package com.draberen.flashim.login.thirdauth;

import android.app.Activity;

import com.jalvivio.chat.grpc.ThirdPartyPlatform;
import com.jalvivio.messenger.uikit.common.listener.Marker2;

/**
 * The account settings screen as ThirdAuthPresenter2 sees it: one switch and one label per
 * third-party platform.
 */
public interface AccountSettingsView extends Marker2 {

    Activity getContext();

    void setPlatformAccount(ThirdPartyPlatform platform, String account);

    void setPlatformBound(ThirdPartyPlatform platform, boolean bound);

    void showOffline();

    /** Puts the switches' change listener back after the switches were set from code. */
    void bindSwitchListeners();
}
