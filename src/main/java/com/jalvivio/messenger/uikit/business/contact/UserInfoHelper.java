package com.jalvivio.messenger.uikit.business.contact;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * A user's details as the chat's forward remarks show them.
 */
public final class UserInfoHelper {
    private UserInfoHelper() {
    }

    /**
     * The user's avatar URL, or null when the user or the avatar is unknown.
     */
    public static String getUserAvatar(String account) {
        UserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        return user == null ? null : user.getAvatar();
    }
}
