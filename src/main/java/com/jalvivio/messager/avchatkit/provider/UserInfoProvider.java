package com.jalvivio.messager.avchatkit.provider;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * How the call screens find the other party's name and picture.
 */
public interface UserInfoProvider {

    /** The cached user, or null. */
    UserInfo getUserInfo(String account);

    void getUserInfoAsync(String account, UserInfoCallback<UserInfo> callback);

    String getDisplayName(String account);
}
