// Stand-in for China Mobile one-tap login's page settings holder: the theme the app last set.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;

public class AuthSdk {
    private static final AuthSdk INSTANCE = new AuthSdk();

    private AuthThemeConfig themeConfig = new AuthThemeConfig.Builder().build();

    private AuthSdk() {
    }

    public static AuthSdk getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized AuthThemeConfig getAuthThemeConfig() {
        return themeConfig;
    }

    public synchronized void setAuthThemeConfig(AuthThemeConfig config) {
        themeConfig = config;
    }
}
