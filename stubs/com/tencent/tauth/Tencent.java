// Stand-in for the QQ SDK (sign-in and sharing): QQ is not rebuilt, so signing in and sharing fail
// and the session is valid only for a token the app restores itself, until it expires.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    /** The error code of every QQ call here: QQ is not available. */
    private static final int ERROR_UNAVAILABLE = -6;
    private static final String UNAVAILABLE = "QQ is not available";

    private final String appId;
    private String accessToken;
    private String openId;
    private long expiresAtMillis;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_UNAVAILABLE, UNAVAILABLE, appId));
        }
        return ERROR_UNAVAILABLE;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresAtMillis = 0;
    }

    /** Restores a token that expires the given number of seconds from now. */
    public void setAccessToken(String token, String expiresInSeconds) {
        accessToken = token;
        try {
            expiresAtMillis = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
        } catch (NumberFormatException e) {
            expiresAtMillis = 0;
        }
    }

    public void setOpenId(String id) {
        openId = id;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAtMillis;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_UNAVAILABLE, UNAVAILABLE, appId));
        }
    }

    /** No QQ screen is ever started, so no result is one of QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
