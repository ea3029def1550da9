package com.jalvivio.messenger.uikit.impl;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * The logged-in user as the IM service knows them.
 */
public class LoginUserInfo {
    /** The user's name, or the account when the service has none. */
    public static String getLoginUserName() {
        String account = UIKitImpl.getAccount();
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        return info == null || TextUtils.isEmpty(info.getName()) ? account : info.getName();
    }
}
