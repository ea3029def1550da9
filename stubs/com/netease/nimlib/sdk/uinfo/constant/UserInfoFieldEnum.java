// Stand-in for the IM SDK's UserInfoFieldEnum: the profile fields an account can update.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR, SIGNATURE, GENDER, MOBILE, EXTEND
}
